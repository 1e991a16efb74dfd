/*
 * Runs one of two actions on a BalanceValueActivity, chosen by id: 0 focuses the value input and
 * asks for the soft keyboard, and any other id closes the screen.
 */
package app.base

import android.content.Context
import android.view.inputmethod.InputMethodManager

import br.com.dormerix.zonaazul.activity.BalanceValueActivity

/**
 * Focuses the value input and shows the keyboard (id 0), or closes the screen.
 */
class BalanceValueRunnable(
    private val activity: BalanceValueActivity,
    private val id: Int
) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                // Focus is requested first because showSoftInput works on the view that has input
                // focus.
                activity.binding.valueInput.requestFocus()
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(activity.binding.valueInput, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
                activity.finish()
                activity.afterClose()
            }
        }
    }
}
