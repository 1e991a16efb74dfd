package app.base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import br.com.dormerix.zonaazul.activity.MicroInsuranceAddressActivity

/**
 * Delayed focus steps of the micro-insurance address form: 0 opens the keyboard on the field that
 * the zip code lookup left empty (pendingFocusView), 1 fills the zip code passed to the screen
 * and puts the focus on it.
 */
class FocusTask(private val activity: MicroInsuranceAddressActivity, private val kind: Int) : Runnable {

    override fun run() {
        if (kind == 0) {
            val field = activity.pendingFocusView?.editText ?: return
            val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            keyboard.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
        } else {
            activity.zipCodeInput.setText(activity.initialZipCode)
            activity.zipCodeInput.editText.requestFocus()
        }
    }
}
