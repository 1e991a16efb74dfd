package br.com.dormerix.zonaazul.activity.zulform

import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat.requireViewById
import app.dispatch5.BaseZulFormActivity
import br.com.dormerix.zonaazul.utils.FormState
import br.com.jalravo.R
import br.com.jalravo.typeform.StatementAnswer
import br.com.jalravo.typeform.getPlainTitle

/**
 * A Zul form field of type STATEMENT: only its text, with the form button always shown; the
 * button answers the statement (it takes no input) and goes on to the next field.
 */
class ZulFormStatementActivity : BaseZulFormActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_zul_form_statement)
        headerView = findViewById(R.id.header_view)
        buttonView = findViewById(R.id.compose_submit)
        loadingView = findViewById(R.id.loading_view)
        contentLayout = findViewById(R.id.content_layout)
        super.onCreate(savedInstanceState)

        requireViewById<TextView>(this, R.id.title_view).text = currentField?.let { getPlainTitle(it) }
        // Nothing to fill in: the button can be used at once.
        FormState.canSubmit.value = true
    }

    override fun setupLayout() {
        validateAnswer(StatementAnswer(), currentField)
    }
}
