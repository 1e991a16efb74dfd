package base

import accountflow.FocusListener
import android.view.View
import app.ui.widgets.StringMatcher
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.activity.RegisterUserPasswordActivity

/**
 * The registration password step's field listeners, by [kind]: 0 the keyboard's submit (from the
 * password to its confirmation, from the confirmation the form is checked), 1 and 2 the fields'
 * focus, 3 the confirmation's rule (it equals the password typed above).
 */
class PasswordFieldListener(private val activity: RegisterUserPasswordActivity, private val kind: Int) :
    ViewCallback, FocusListener, StringMatcher {

    override fun onViewReady(view: View?) {
        if (view === activity.passwordInput.editText) activity.confirmPasswordInput.requestFocus()
        else activity.validateForm(true)
    }

    override fun matches2(promoCode: String?, value: String?): Boolean =
        !promoCode.isNullOrEmpty() && promoCode == activity.passwordInput.text
}
