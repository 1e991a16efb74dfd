package accountflow

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R

/**
 * A screen made of form fields (AccountEmailActivity): [submit] sends what the fields hold; an
 * invalid field is marked with [markInvalid].
 */
abstract class BaseFormActivity : BaseActivity2() {

    abstract fun submit()

    /** The login answered with [user]; a null [password] means the one typed in the form. */
    abstract fun finishLogin(user: User?, password: String?)

    /** The biometric prompt's sealed credential: the form keeps it under its login identifiers. */
    abstract fun postMessageToUi(message: String?)

    /** The biometric prompt failed while keeping [password]: the form forgets its kept credentials. */
    abstract fun saveCredentials(password: String?)

    // BaseActivity2's biometric hooks, under the names the form screen implements.
    override fun onCredentialsSaved(data: String?) = postMessageToUi(data)
    override fun onBiometricFailed(error: String?) = saveCredentials(error)

    companion object {
        /** Shows a field's error state (warning icon, error colour). */
        @JvmStatic
        fun markInvalid(input: FormMaskedInputView?) {
            input?.showError()
        }

        /** The form's button, shown while the form is visible: it submits. */
        @JvmStatic
        @Composable
        fun contentFormButton(activity: BaseFormActivity, scope: AnimatedVisibilityScope): Any {
            Button(
                onClick = { activity.submit() },
                modifier = Modifier.fillMaxWidth().padding(20.dp),
            ) {
                Text(stringResource(R.string.global_continue_button_title))
            }
            return Unit
        }
    }
}
