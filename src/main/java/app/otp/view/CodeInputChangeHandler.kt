/*
 * Handles a text change in one box of a multi-box code entry. A value of at most one character is
 * reported with its box index, and a non-empty value moves focus to the next box. In the last box
 * it instead hides the keyboard, clears focus and passes the joined digits to onComplete.
 */
package app.otp.view

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import java.util.ArrayList
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class CodeInputChangeHandler(
    private val onDigitChanged: Function2<Int, String, Unit>,
    private val index: Int,
    private val length: Int,
    private val focusRequesters: ArrayList<FocusRequester>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onComplete: Function1<String, Unit>,
    private val digits: List<String>,
    private val focusedIndex: MutableIntState,
) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        // Longer input, such as a paste of several characters, is dropped with no callback at all.
        if (newValue.length <= 1) {
            val integer = index
            onDigitChanged.invoke(integer, newValue)
            if (newValue.length > 0) {
                if (index < length - 1) {
                    // With length 6, index 4 moves focus to box 5, while index 5 takes the
                    // completion branch. focusRequesters needs an entry for every box.
                    focusedIndex.intValue = index + 1
                    focusRequesters[focusedIndex.intValue].requestFocus()
                } else {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    val list = digits
                    val transform = list.joinToString("")
                    onComplete.invoke(transform)
                }
            }
        }
    }
}
