/*
 * A text-field change handler that holds the text to at most maxLength characters and the number
 * to at most maxValue. It keeps both states in step and reports the resulting number.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal class ClampedIntInputHandler internal constructor(
    private val maxLength: Int,
    private val maxValue: Int,
    private val valueState: MutableState<Int>,
    private val onValueChange: ((Int) -> Unit)?,
    private val textState: MutableState<TextFieldValue>,
) : (TextFieldValue) -> Unit {
    override fun invoke(input: TextFieldValue) {
        // Input longer than maxLength is dropped entirely: neither state changes and onValueChange
        // is not called.
        if (input.text.length <= maxLength) {
            // Text that does not parse counts as 0 here, so it never clamps. With maxValue 100,
            // typing "150" sets the value to 100 and the text to "100", with the cursor at 3.
            if ((input.text
                    .toIntOrNull()
                    ?: 0) > maxValue
            ) {
                valueState.value = maxValue
                textState.value = TextFieldValue(
                    text = maxValue.toString(),
                    selection = TextRange(maxValue.toString().length),
                )
            } else {
                // Unparsable text such as "" or "-" keeps the previous number, yet that text is
                // still shown, with the cursor moved to its end.
                valueState.value = input.text.toIntOrNull() ?: valueState.value
                textState.value = input.copy(
                    selection = TextRange(input.text.length),
                )
            }
            onValueChange?.invoke(valueState.value)
        }
    }
}
