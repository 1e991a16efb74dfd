/*
 * Runs one follow-up action on a FuelQuestionSheet, chosen by kind.
 */
package app.sheet

import android.content.Context
import android.view.inputmethod.InputMethodManager

class ViewActionRunnable(@JvmField val owner: FuelQuestionSheet, @JvmField val kind: Int) : Runnable {

    override fun run() {
        with(owner) {
            when (kind) {
                0 -> {
                    // The listener, if set, gets cache before the sheet hides.
                    listener?.onResult(cache)
                    hide()
                }
                1 -> hide()
                else -> {
                    // Any kind other than 0 or 1 focuses the odometer input and asks for the soft
                    // keyboard.
                    binding.odometerInput.input.requestFocus()
                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(binding.odometerInput.input, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

}
