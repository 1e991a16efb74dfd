/*
 * Draws the form as a column fed by the view model's state flow. Each keystroke builds a copy of
 * the current form with one field changed and passes it to updateForm. The new state then
 * recomposes the fields and the button. Nothing here checks the input; whether the e-mail can be
 * edited and whether the button is enabled come from isEmailEnabled and isSubmitEnabled in that
 * state.
 */
package forgotpassword

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.BasicComposeTextField
import app.phone.ContactSender
import br.com.jalravo.R
import components.NewFormButton
import theme.AppTheme

/**
 * The forgot-password form: the document (CPF or CNPJ) and the e-mail the new password goes to,
 * kept in [viewModel]'s form (the e-mail is locked when the caller gave one), and the send button,
 * enabled once both are valid. Sending hides the keyboard ([unfocusKeyboard]) and calls [onSubmit].
 * The screen keeps [keyboardHeight] free below the form itself.
 */
@Composable
fun ForgotPasswordForm(viewModel: ContactSender, keyboardHeight: Int, onSubmit: () -> Unit, unfocusKeyboard: () -> Unit) {
    // collectAsState follows the flow for as long as the form is composed, and reading it through
    // by makes every new state recompose this function.
    val state by viewModel.state.collectAsState()
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.login_forgot_password_subtitle),
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.subtitleText,
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(24.dp))
        // The document field gets a numeric keyboard and a maxLength of 18. The copy is built from
        // the state read at this composition, so editing one field keeps the other field's current
        // value.
        BasicComposeTextField(
            textPadding = 16.dp,
            placeholder = stringResource(R.string.login_hint_document),
            value = state.form.document,
            keyboardType = KeyboardType.Number,
            maxLength = 18,
            onValueChange = { viewModel.updateForm(state.form.copy(document = it)) },
            isError = false
        )
        Spacer(Modifier.height(16.dp))
        // An editable e-mail gets an e-mail keyboard and a maxLength of 144. Its Done key only
        // hides the keyboard and does not submit.
        if (state.isEmailEnabled) {
            BasicComposeTextField(
                textPadding = 16.dp,
                placeholder = stringResource(R.string.login_hint_email),
                value = state.form.email,
                keyboardType = KeyboardType.Email,
                keyboardActions = KeyboardActions(onDone = { unfocusKeyboard() }),
                maxLength = 144,
                onValueChange = { viewModel.updateForm(state.form.copy(email = it)) },
                isError = false
            )
        } else {
            // A locked e-mail is shown as plain text, so it cannot be changed here.
            Text(text = state.form.email, modifier = Modifier.fillMaxWidth(), fontSize = 16.sp)
        }
        // Its enabled flag follows isSubmitEnabled, and a tap hides the keyboard before onSubmit
        // runs.
        NewFormButton(
            text = stringResource(R.string.global_send),
            bgColorRes = R.color.brand_color,
            enabled = state.isSubmitEnabled,
            onClick = {
                unfocusKeyboard()
                onSubmit()
            }
        )
    }
}
