package app.ui.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import app.sheet.MaintenanceSelectPartsSheet
import br.com.dormerix.zonaazul.activity.zulform.ZulFormOptionsActivity
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.dormerix.zonaazul.view.PinConfirmView
import br.com.jalravo.R
import com.google.android.material.search.SearchView

/**
 * One watcher serves several views; mode decides how target is cast, so a mismatched mode and
 * target throws ClassCastException.
 */
class InputWatcher(
    val target: KeyEvent.Callback,
    val mode: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No-op
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when(mode) {
            MODE_MASKED_INPUT -> {}
            MODE_PIN -> {
                // Show the typed digit and schedule its masking
                val view1 = target as PinConfirmView
                val onRenavamChanged1 = view1.digitViews
                val view = view1.delayHandler
                val bg = view1.delayedRunnable
                // Each keystroke cancels the pending masking runnable, so only one is queued and
                // the 200 ms delay restarts.
                view.removeCallbacks(bg)
                val context1 = view1.context
                val textColorPrimary = context1.getColor(R.color.colorAccent2)
                val symbol1 = view1.binding
                symbol1.messageText.setTextColor(textColorPrimary)
                symbol1.messageText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                // Index of the newest character; empty text gives -1, which the empty branch below
                // handles.
                view1.digitIndex = s!!.length - 1
                if (s.length >= 1) {
                    // before == 0 means characters were inserted, not removed.
                    if (before == 0 && view1.ignoreTextChanges) {
                        val context3 = s.get(view1.digitIndex).toString()
                        onRenavamChanged1.get(view1.digitIndex).setText(context3)
                        view1.digits[view1.digitIndex] = s.get(view1.digitIndex)
                        view.postDelayed(bg, 200L)

                        val ignoreTextChanges1 = view1.ignoreTextChanges
                        // Index 3 is the fourth digit, so the PIN is verified as soon as four
                        // digits are in.
                        if (ignoreTextChanges1 && view1.digitIndex >= 3) {
                            view1.verifyPin()
                            return
                        }
                    } else {
                        // A single deleted character: s.length now equals the removed digit's
                        // index, e.g. "12" to "1" clears box 1.
                        if (before == 1) {
                            view1.ignoreTextChanges = true
                            onRenavamChanged1.get(s.length).setText("")
                            return
                        }
                    }
                } else {
                    // Empty text resets the first stored digit to the NUL character and blanks its
                    // box.
                    view1.digits[0] = '\u0000'
                    onRenavamChanged1.get(0).setText("")
                }
            }
            MODE_MONETARY -> {}
            MODE_OPTIONS_QUERY -> {}
            else -> {
                // Show the clear button only while there is text
                val view2 = target as SearchView
                val tvSuffix1 = view2.clearButton
                // The clear button is hidden as soon as the text becomes empty.
                val x1 = if (s!!.length > 0) View.VISIBLE else View.GONE
                tvSuffix1.setVisibility(x1)
            }

        }
    }
    override fun afterTextChanged(s: Editable?) {
        when(mode) {
            MODE_MASKED_INPUT -> {
                val view8 = target as FormMaskedInputView
                view8.validateInput()
            }
            MODE_PIN -> {}
            MODE_MONETARY -> {
                // Reformat the value without dots, then restore the cursor at the end
                val view5 = target as MaintenanceSelectPartsSheet
                val symbol5 = view5.binding
                // Detached while rewriting, otherwise setText would call this watcher again and
                // recurse.
                symbol5.odometerInput.removeTextChangedListener(this)
                try {
                    val c = s.toString()
                    val chars = "\\."
                    val input = chars.toRegex()
                    val replacement = ""
                    // Existing dots are stripped before reformatting, e.g. "1.234" becomes "1234".
                    val str13 = input.replace(c, replacement)
                    val formattedValue = if (str13.isNotEmpty()) {
                        MaintenanceSelectPartsSheet.formatSplitDot(view5, str13)
                    } else {
                        ""
                    }
                    symbol5.odometerInput.setText(formattedValue)
                    val selectedLength = symbol5.odometerInput.text
                    // Cursor goes to the end of the reformatted text, or 0 when it is empty.
                    val startIdx = if (selectedLength != null && selectedLength.length > 0) symbol5.odometerInput.text?.length else 0
                    if (startIdx != null) {
                        symbol5.odometerInput.setSelection(startIdx)
                    }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                // Reattached after the rewrite so later user edits are formatted again.
                symbol5.odometerInput.addTextChangedListener(this)
            }
            MODE_OPTIONS_QUERY -> {
                val view3 = target as ZulFormOptionsActivity
                val query1 = s.toString()
                // The full current text replaces the query on every change.
                view3.searchQuery = query1
            }
        }
    }

    companion object {
        private const val MODE_MASKED_INPUT = 0
        private const val MODE_PIN = 1
        private const val MODE_MONETARY = 2
        private const val MODE_OPTIONS_QUERY = 3
    }
}
