/*
 * Acts as a text-change callback for two kinds of input. Kind 0 handles one box of a multi-box
 * code entry, and kind 1 handles a single filtered text field. Each secondary constructor fixes
 * the kind and packs its arguments into the shared untyped fields target, checker and holder.
 * invoke casts those fields back per kind, so each constructor's argument order must match those
 * casts. Both kinds report through the shared MutableIntState: kind 0 stores the index of the next
 * box, and kind 1 stores a status of 0, 1 or 2.
 */
package app.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * Text change handler: kind 0 moves focus across single-digit fields,
 * kind 1 filters, stores and validates a text value.
 */
class InputChangeLambda private constructor(
    val kind: Int,
    val target: Any?,
    val index: Int,
    val onComplete: (Any?) -> Any?,
    val length: Int,
    val state: MutableIntState,
    val checker: Any?,
    val holder: Any?,
) : (Any?) -> Any? {

    /**
     * Kind 1 mapping: text becomes the allowed-character set (target) and length the maximum
     * length (index). max becomes the completion threshold (length), calculator the optional
     * validity check (checker), and value the backing text (holder).
     */
    constructor(
        text: String?,
        length: Int,
        onCompleted: (Any?) -> Any?,
        calculator: ((Any?) -> Any?)?,
        max: Int,
        value: MutableState<String>,
        show: MutableIntState,
    ) : this(1, text, length, onCompleted, max, show, calculator, value)

    /**
     * Kind 0 mapping: index is this box's position and max the number of boxes. focusRequesters
     * needs at least max entries, because focus can move up to index max-1. digitBuffer is the
     * list checked for completeness.
     */
    constructor(
        focusFirst: (Int, String) -> Unit,
        index: Int,
        max: Int,
        focusRequesters: ArrayList<FocusRequester>,
        digitBuffer: List<String>,
        onCompleted: (Any?) -> Any?,
        show: MutableIntState,
    ) : this(0, focusFirst, index, onCompleted, max, show, focusRequesters, digitBuffer)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val focusFirst = target as (Int, String) -> Unit
                val focusRequesters = checker as ArrayList<FocusRequester>
                val digitBuffer = holder as List<String>
                val digit = input as String
                // Input longer than one character is ignored entirely. An empty string still
                // reaches focusFirst but moves no focus and never completes.
                if (digit.length <= 1) {
                    val index = index
                    focusFirst(index, digit)
                    if (digit.length > 0) {
                        val max = length
                        // Focus advances only from a box before the last one. For example, with
                        // max 4 and index 2 the state becomes 3 and box 3 is focused, while at
                        // index 3 nothing moves.
                        if (index < max - 1) {
                            state.intValue = index + 1
                            focusRequesters[state.intValue].requestFocus()
                        }
                        // digitBuffer is read after focusFirst runs, so any change focusFirst
                        // makes to it is seen here. Entries are joined without a separator, so
                        // ["1","2","3","4"] gives "1234".
                        if (digitBuffer.size == max) {
                            val pinValue = digitBuffer.joinToString("")
                            onComplete(pinValue)
                        }
                    }
                }
                Unit
            }
            else -> {
                var newValue = input as String
                val candidateCalculator = checker as ((Any?) -> Any?)?
                val text = target as String?
                val value = holder as MutableState<String>
                // A null or empty allowed set disables filtering. Otherwise characters outside the
                // set are dropped, so allowed "0123456789" turns "12a3" into "123".
                if (text != null && text.length > 0) {
                    val filtered = StringBuilder()
                    val length3 = newValue.length
                    for (k in 0 until length3) {
                        val charAt = newValue[k]
                        if (text.contains(charAt)) {
                            filtered.append(charAt)
                        }
                    }
                    newValue = filtered.toString()
                }
                val maxLength = index
                // filledToMax is computed on the filtered text. A maxLength of 0 never counts as
                // filled.
                val filledToMax = maxLength > 0 && maxLength == newValue.length
                // Text longer than maxLength is rejected and the previous value stays. onComplete
                // still receives the current value either way.
                if (newValue.length <= maxLength) {
                    value.value = newValue
                }
                onComplete(value.value)
                // With a calculator, the status is 1 only when it returns exactly true. Without
                // one, the status is 1 once the text length reaches the threshold held in length.
                var step = if (candidateCalculator != null) {
                    if (candidateCalculator(value.value) == true) 1 else 0
                } else {
                    if (newValue.length >= this.length) 1 else 0
                }
                // Status 2 marks text that is exactly maxLength long yet fails the calculator,
                // such as 11 filtered characters with maxLength 11. Without a calculator, 2 is
                // never set.
                if (step == 0 && filledToMax && candidateCalculator != null) {
                    step = 2
                }
                state.intValue = step
                Unit
            }
        }
        return Unit
    }
}
