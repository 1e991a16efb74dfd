package br.com.dormerix.zonaazul.activity.zulform

import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat.requireViewById
import app.dispatch5.BaseZulFormActivity
import app.media.MediaServices
import app.ui.SheetStateHolder
import br.com.dormerix.zonaazul.utils.FormState
import br.com.jalravo.R
import br.com.jalravo.typeform.InitializationResultStatus
import br.com.jalravo.typeform.Typeform

/**
 * The first screen of a Zul form: the form's title and the button that opens its first field. The
 * field screens come back here (CLEAR_TOP) with "autoClose" when the user leaves the first field,
 * and then this screen closes too, which ends the form.
 */
class ZulFormWelcomeActivity : BaseZulFormActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_zul_form_welcome)
        headerView = findViewById(R.id.header_view)
        buttonView = findViewById(R.id.compose_submit)
        loadingView = findViewById(R.id.loading_view)
        contentLayout = findViewById(R.id.content_layout)
        super.onCreate(savedInstanceState)

        if (intent.getBooleanExtra("autoClose", false)) {
            finish()
            return
        }
        requireViewById<TextView>(this, R.id.title_view).text = FormState.typeform.value?.form?.title
        FormState.buttonVisibility.value = FormState.typeform.value != null
        onConnectivityChanged(true)
    }

    /**
     * Loads the form of the screen's typeformId (once); with it in, its title shows and the button
     * opens its first field. A form that can't be had shows the error.
     */
    override fun onPreFormLoad() {
        val id = typeformId
        if (id == null || FormState.typeform.value != null) return
        loadingView?.show()
        Typeform.initialize(this, id) { result, typeform ->
            hideLoading()
            if (result.status == InitializationResultStatus.SUCCESS && typeform != null) {
                FormState.typeform.value = typeform
                FormState.currentField = typeform.currentField
                requireViewById<TextView>(this, R.id.title_view).text = typeform.form.title
                SheetStateHolder.buttonText.value = getString(R.string.global_next)
                FormState.buttonVisibility.value = true
            } else {
                MediaServices.createBanner(this, null).showError(300L, getString(R.string.global_error_message))
            }
        }
    }

    override fun setupLayout() {
        // The form starts at its current field; the field's type picks the screen.
        FormState.currentField = FormState.typeform.value?.currentField ?: return
        navigateToNextScreen(true)
    }
}
