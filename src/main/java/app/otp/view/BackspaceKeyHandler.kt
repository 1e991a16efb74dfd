/*
 * Turns a key event in one field of a row of code fields into a text change and, for Backspace,
 * consumes it. Any other key returns false so it passes on. Backspace always clears the current
 * field through onTextChange.
 */
package app.otp.view

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

internal class BackspaceKeyHandler(
    private val textFields: List<CharSequence>,
    private val index: Int,
    private val onTextChange: (Int, String) -> Unit,
    private val focusRequesters: ArrayList<FocusRequester>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.key != Key.Backspace) return false
        val txt = textFields[index]
        // Focus moves back only when the field was already empty and is not the first. For
        // example, with index 2 empty, field 2 is cleared and field 1 gets focus; at index 0 the
        // field is only cleared.
        if (txt.isEmpty() && index > 0) {
            // 1. Clear the current field
            onTextChange(index, "")
            // 2. Move focus back to the previous field
            focusRequesters[index - 1].requestFocus()
        } else {
            onTextChange(index, "")
        }
        return true
    }
}
