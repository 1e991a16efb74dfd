/*
 * Takes a toll tag code from the user and checks it through the default EventBus. Submitting
 * disables the button, shows loading and posts a TextValue2 holding the typed code. Result and
 * failure events are matched to that exact request object. A match either opens
 * TollTagActivateActivity with the serial number or shows an error dialog.
 */
package br.com.dormerix.zonaazul.activity.tag

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import br.com.dormerix.zonaazul.activity.tag.old.TollTagActivateActivity
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.compose2.ActivationCodeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.api.callback.ResultEvent
import app.api.callback.TagValidationFailed
import app.api.callback.TextValue2

class TollTagCodeActivity : ActivationCodeActivity(1) {

    /**
     * Remembers the last posted request. Only events that refer to this same instance are handled.
     */
    var pendingRequest: TextValue2? = null

    override fun onCodeSubmitted(value: String?) {
        binding().submitButton.isEnabled = false
        binding().loadingView.show()
        // The code is read from the input field rather than from the value parameter.
        pendingRequest = TextValue2(binding().codeInput.text)
        EventBus.getDefault().post(pendingRequest)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are set before super.onCreate, so they already hold these values while the
        // base class's onCreate runs.
        tagType = "toll"
        logTag = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_scan, this)
        super.onCreate(savedInstanceState)
        binding().setTitle("C\u00f3digo da tag")
        val type = intent.getStringExtra("type")
        binding().setType(type)
        // The mask lays the input out as four groups of four characters.
        binding().codeInput.setMask("#### #### #### ####")
        binding().closeButton.setOnClickListener { hideKeyboardAndFinish() }
    }

    @Subscribe
    fun onEvent(resultEvent: ResultEvent) {
        // The identity check drops results from earlier submissions, because each submit replaces
        // pendingRequest with a new object.
        if (resultEvent.target === pendingRequest) {
            hideLoading()
            binding().loadingView.hide()
            binding().submitButton.isEnabled = true
            val intent = Intent(this, TollTagActivateActivity::class.java)
            intent.putExtra("serialNumber", binding().codeInput.text)
            startActivity(intent)
            animateForwardTransition()
        }
    }

    @Subscribe
    fun onEvent(requestFailure: TagValidationFailed) {
        // Failures are matched by identity in the same way as results, then loading ends and the
        // button is re-enabled before the error dialog.
        if (requestFailure.request === pendingRequest) {
            binding().loadingView.hide()
            binding().submitButton.isEnabled = true
            DialogUtils.showResponseError(this, requestFailure, 1, logTag)
        }
    }
}
