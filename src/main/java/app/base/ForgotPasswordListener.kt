/*
 * Handles the forgot-password screen's callbacks by working directly on the activity's fields.
 * Typing into the document or email input updates currentUser and revalidates the form, and a
 * valid document moves focus to the email input. On submit, the listener either closes the screen
 * after success, or validates, hides the keyboard, shows loading and posts the document and email
 * on the default EventBus.
 */
package app.base

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import app.api.callback.StringPair
import org.greenrobot.eventbus.EventBus
import app.ui.widgets.ItemSelectionCallback
import app.ui.widgets.StringMatcher
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.activity.ForgotPasswordActivity
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R

class ForgotPasswordListener(
    private val activity: ForgotPasswordActivity
) : ViewCallback, StringMatcher, ItemSelectionCallback {

    // ViewCallback
    override fun onViewReady(view: View) {
        // Once the success container is visible, this same callback acts as a close button.
        if (activity.binding.successContainer.visibility == View.VISIBLE) {
            activity.finish()
            return
        }
        
        val valid = activity.validateInputs(true)
        if (valid) {
            // Dismiss keyboard before submission
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.binding.root.windowToken, 0)
            
            activity.binding.loadingView.show()
            // The request is kept on the activity as well as posted; with no currentUser, both
            // values are null.
            activity.forgotRequest = StringPair(activity.currentUser?.getDocument(), activity.currentUser?.getEmail())
            EventBus.getDefault().post(activity.forgotRequest)
        }
    }
    
    // StringMatcher
    override fun matches2(text: String?, what: String?): Boolean {
        // Only what is checked. A 14-character value matches the punctuated CPF length (11 digits
        // plus 3 separators), and 18 matches the punctuated CNPJ length (14 digits plus 4). Any
        // other length, or null, is invalid.
        val validDoc = if (what?.length == 14) {
            what != null && DialogUtils.isValidCpf(what)
        } else if (what?.length == 18) {
            what != null && DialogUtils.isValidCnpj(what)
        } else false
        
        if (validDoc) {
            activity.emailInput?.requestFocus()
        }
        return validDoc
    }
    
    // ItemSelectionCallback
    override fun onItemSelected(text: String?, identifier: Int, hint: String?, validate: Boolean) {
        when (identifier) {
            R.id.document_input -> {
                // The wider mask is chosen once the text is longer than 11 characters, for example
                // at 12; the mask is only reassigned when it changes.
                val mask = if ((text?.length ?: 0) > 11) "##.###.###/####-##" else "###.###.###-###"
                if (activity.documentInput?.mask != mask) {
                    activity.documentInput?.mask = mask
                }
                activity.currentUser?.setDocument(text)
            }
            R.id.email_input -> {
                activity.currentUser?.setEmail(text)
            }
        }
        activity.validateInputs(false)
    }
}
