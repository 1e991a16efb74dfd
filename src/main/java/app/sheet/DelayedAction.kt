/*
 * Runs a delayed step for PasswordSheet. Kind 0 hands the typed password to the sheet's listener
 * and hides the sheet; any other kind focuses the password field and opens the keyboard.
 */
package app.sheet

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.dispatch3.ActionDispatcher

class DelayedAction(
    private val sheet: PasswordSheet,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            val listener = sheet.eventListener
            if (listener != null) {
                val inputValue = sheet.input?.text
                (listener as ActionDispatcher).checkPasswordAndProceed(inputValue)
            }

            // The sheet hides even when no listener is set.
            sheet.hide()
        } else {
            sheet.input?.editText?.requestFocus()
            sheet.input?.editText?.let { field ->
                val imm = sheet.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(field, 1)
            }
        }
    }
}
