package ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import br.com.dormerix.zonaazul.activity.UserEditActivity

/**
 * The profile edit screen's steps after it opens: kind 0 fills the fields with the user's name,
 * e-mail and birthdate; kind 1 (opened to edit the e-mail) puts the cursor in the e-mail field
 * and opens the keyboard.
 */
class UserEditTask(private val activity: UserEditActivity, private val kind: Int) : Runnable {
    override fun run() {
        val user = activity.user ?: return
        if (kind == 0) {
            activity.nameInput?.setText(user.name)
            activity.emailInput?.setText(user.email)
            activity.birthdateInput?.setText(user.birthdate)
            activity.validateFields(false)
            return
        }
        val email = activity.emailInput ?: return
        email.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(email.editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
