/*
 * Handles PasswordSheet taps. Kinds 0 and 1 just hide the sheet. Any other kind hides the keyboard
 * first, then after 300 ms runs DelayedAction kind 0, which passes the password on and hides the
 * sheet.
 */
package app.sheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager

class SheetClickListener2(
    private val sheet: PasswordSheet,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            PasswordSheet.NONE -> sheet.hide()
            1 -> sheet.hide()
            else -> {
                val imm = sheet.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(sheet.binding.root.windowToken, 0)
                Handler(Looper.getMainLooper()).postDelayed(DelayedAction(sheet, 0), 300L)
            }
        }
    }
}
