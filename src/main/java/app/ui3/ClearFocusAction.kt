package app.ui3

import androidx.compose.ui.focus.FocusManager

// Lambda bridge: clear the focus of a captured FocusManager.
internal class ClearFocusAction internal constructor(
    private val focusManager: FocusManager,
    private val kind: Int,
) : () -> Unit {
    /**
     * Every kind value clears focus in the same way.
     */
    override fun invoke() {
        when (kind) {
            0 -> focusManager.clearFocus()
            else -> focusManager.clearFocus()
        }
    }
}
