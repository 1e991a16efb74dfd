/*
 * Handles keyboard editor actions for four screens. kind picks the type target is cast to, so a
 * kind paired with the wrong target throws ClassCastException. Each branch reacts only to one IME
 * action. Every branch returns false, leaving the action unconsumed so the default IME handling
 * still runs.
 */
package app.ui.widgets

import android.app.Activity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.sheet.MaintenanceSelectPartsSheet
import br.com.dormerix.zonaazul.activity.RedeemCodeActivity
import br.com.dormerix.zonaazul.activity.RegisterInfoActivity
import br.com.dormerix.zonaazul.view.FormMaskedInputView

class EditorActionHandler(private val target: KeyEvent.Callback, private val kind: Int) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                val step = target as FormMaskedInputView
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // view is assumed non-null here. The listener gets the TextView whose Next
                    // action fired.
                    step.keyboardSubmitListener?.onViewReady(view!!)
                }
                return false
            }
            1 -> {
                val step = target as MaintenanceSelectPartsSheet
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    step.binding.odometerInput.clearFocus()
                    // Focus is cleared before the keyboard is hidden, so the odometer field does
                    // not keep the cursor after Done.
                    step.hideKeyboard()
                }
                return false
            }
            2 -> {
                val step = target as RedeemCodeActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done acts only when the submit button is enabled, so the keyboard cannot
                    // submit a code the button would refuse.
                    if (step.binding.submitButton.isEnabled) {
                        step.submitCode()
                    }
                }
                return false
            }
            else -> {
                val step = target as RegisterInfoActivity
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (step.binding.primaryButton.isEnabled) {
                        // The typed document goes into the screen's own intent, which becomes the
                        // result before finish closes the activity.
                        step.intent.putExtra("document", step.inputText.text)
                        step.setResult(Activity.RESULT_OK, step.intent)
                        step.finish()
                        step.animateExit()
                    }
                }
                return false
            }
        }
    }
}
