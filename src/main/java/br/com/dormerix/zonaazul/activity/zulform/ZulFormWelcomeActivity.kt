package br.com.dormerix.zonaazul.activity.zulform

import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat.requireViewById
import app.dispatch5.BaseZulFormActivity
import br.com.dormerix.zonaazul.utils.FormState
import br.com.jalravo.R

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
    }

    override fun setupLayout() {
        // The form starts at its current field; the field's type picks the screen.
        FormState.currentField = FormState.typeform.value?.currentField ?: return
        navigateToNextScreen(true)
    }
}
