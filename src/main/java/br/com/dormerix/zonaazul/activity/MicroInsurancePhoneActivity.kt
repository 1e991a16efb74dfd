/*
 * Collects a phone number for micro insurance help, then sends the user to the help channel
 * attached to the insurance passed in. The next button and the keyboard submit action share one
 * listener, and the button's clicks are debounced. Both event handlers act only on events tied to
 * requestTag, and each hides the loading view first. A dismiss opens either the WhatsApp landing
 * screen or a web view, while a failure shows an error dialog.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.dispatch.AnalyticsTracker
import app.base.ActivityInputListener
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import app.api.callback.DismissEvent
import app.api.callback.FormFailure
import app.api.callback.ParamsHolder
import app.clicks.ClickDebouncer
import app.databinding.MicroInsurancePhoneBinding
import org.greenrobot.eventbus.Subscribe
import io.intercom.android.sdk.activities.ActivityClickListener

class MicroInsurancePhoneActivity : BaseActivity2() {

    private lateinit var phoneInput: FormMaskedInputView

    var phoneNumber: String? = null
    private var microInsurance: MicroInsurance? = null

    lateinit var binding: MicroInsurancePhoneBinding

    var requestTag: ParamsHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_micro_insurance_phone)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.appBar.setTitle(R.string.micro_insurance_help_navigation_title)

        logTag = AnalyticsTracker.screenName(null, R.string.screen_micro_insurance_phone, this)

        // The insurance decides where a dismiss event leads, so if this extra is missing it stays
        // null and the web view branch runs with a null URL.
        microInsurance = intent.getParcelableExtra("microInsurance")

        // This one instance serves both the keyboard submit and the next button, so both actions
        // are handled the same way.
        val actionListener = ActivityInputListener(this)

        phoneInput = binding.inputPhone
        phoneInput.keyboardSubmitListener = actionListener
        phoneInput.requestFocus()
        phoneInput.receiver = ActivityInputListener(this)

        binding.nextButton.setOnClickListener(
            ClickDebouncer(
                ActivityClickListener(actionListener, 11)
            )
        )

        ViewCompat.setOnApplyWindowInsetsListener(binding.contentView, ActivityInputListener(this))
    }

    @Subscribe
    fun onEvent(event: DismissEvent) {
        // Events are compared with requestTag by equality, so responses to other requests are
        // ignored.
        if (event.target == requestTag) {
            binding.loadingView.hide()

            val help = microInsurance?.ticket?.help
            if (help != null) {
                // Only the exact type string "WHATSAPP" opens the landing screen, which receives
                // the whole insurance. The early return keeps the web view from opening as well.
                if (help.type == "WHATSAPP") {
                    startActivity(
                        Intent(this, WhatsAppLandingActivity::class.java)
                            .apply {
                                putExtra("microInsurance", microInsurance)
                            }
                    )
                    animateForwardTransition()
                    return
                }
            }

            openWebView(null, help?.url, logTag, null, false)
        }
    }

    @Subscribe
    fun onEvent(event: FormFailure) {
        if (event.request == requestTag) {
            binding.loadingView.hide()
            DialogUtils.showResponseError(this, event, 1, logTag)
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED, intent)
        finish()
        animateSlideInLeft()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }
}
