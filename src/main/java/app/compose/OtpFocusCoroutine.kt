/*
 * Moves focus into one OTP field and opens the keyboard, optionally going back to the first field
 * after a pause.
 */
package app.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class OtpFocusCoroutine(val resetFlag: MutableState<Boolean>, val focusEnabled: MutableState<Boolean>, val fieldRefs: ArrayList<FocusRequester>, val keyboardController: SoftwareKeyboardController?, val focusIndex: MutableIntState, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both kinds run the same steps.
        if (resetFlag.value) {
            focusIndex.intValue = 0
            // The 1.5-second pause runs only after a reset. The flag is then cleared either way,
            // so the next run skips it.
            delay(1500L)
        }
        resetFlag.value = false
        if (focusEnabled.value) {
            // focusIndex must be a valid position in fieldRefs, or the lookup throws.
            fieldRefs[focusIndex.intValue].requestFocus()
            keyboardController?.show()
        }
    }
}
