package forgotpassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.phone.ContactSender
import app.ui.ExplicitComposer

/**
 * The forgot-password form (ForgotPasswordForm) in the forms the merged lambdas call it: with
 * their own Composer for a given view model (app.ui.ScreenLambda 15; its button submits the form),
 * and the preview that helpcenter.PreviewLambda draws.
 */
object ColumnSectionComposables {

    @JvmStatic
    fun renderCard(viewModel: ContactSender, composer: Composer, changed: Int): Any {
        ExplicitComposer.run(composer, changed) {
            ForgotPasswordForm(viewModel = viewModel, keyboardHeight = 0, onSubmit = { viewModel.submit() }, unfocusKeyboard = {})
        }
        return Unit
    }

    @JvmStatic
    @Composable
    fun ForgotPasswordFormPreview() {
        ForgotPasswordForm(viewModel = ContactSender(null), keyboardHeight = 0, onSubmit = {}, unfocusKeyboard = {})
    }
}
