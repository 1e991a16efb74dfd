/*
 * Handles text field callbacks, with the behaviour picked by kind, over two shared MutableStates
 * and an optional callback. The states hold different things depending on kind: a validity flag
 * and the current text, a mask and the raw text, or two parts of a code that are joined before the
 * callback. Kinds 3 and 4 are a pair: 3 filters the four-character part into validState, and 4
 * fires when its own 3-character and 4-character parts are both complete.
 */
package app.ui

import androidx.compose.runtime.MutableState
import java.util.Locale

public class FieldActionLambda : (Any?) -> Any? {
    val kind: Int
    val validState: MutableState<Any?>
    val callback: ((Any?) -> Any?)?
    val textState: MutableState<Any?>

    constructor(
        validState: MutableState<Any?>,
        callback: ((Any?) -> Any?)?,
        textState: MutableState<Any?>,
        kind: Int,
    ) {
        this.kind = kind
        this.validState = validState
        this.callback = callback
        this.textState = textState
    }

    /**
     * Same fields as the first constructor with the first two arguments swapped. Both constructors
     * set the same kind, so either can build any case.
     */
    constructor(
        callback: ((Any?) -> Any?)?,
        validState: MutableState<Any?>,
        textState: MutableState<Any?>,
        kind: Int,
    ) {
        this.kind = kind
        this.callback = callback
        this.validState = validState
        this.textState = textState
    }

    public override fun invoke(param: Any?): Any {
        when (kind) {
            0 -> {
                // The callback fires with the current text only while validState holds true. A
                // null callback does nothing.
                if (validState.value as Boolean) {
                    callback?.invoke(textState.value)
                }
                return Unit
            }

            1 -> {
                val text = param as String
                // A null callback, or a callback returning null, counts as valid. The new text is
                // stored whatever the result.
                val result = callback?.invoke(text) as Boolean?
                val isValid = result ?: true
                validState.value = isValid
                textState.value = text
                return Unit
            }

            2 -> {
                if (validState.value as Boolean) {
                    callback?.invoke(textState.value as String)
                }
                return Unit
            }

            3 -> {
                val rawCep = param as String
                val builder = StringBuilder()

                // Keeps a digit, then a letter or digit, then two digits
                for ((index, char) in rawCep.take(4).withIndex()) {
                    when (index) {
                        0 -> {
                            if (Character.isDigit(char)) {
                                builder.append(char)
                            }
                        }

                        1 -> {
                            if (Character.isLetterOrDigit(char)) {
                                builder.append(char)
                            }
                        }

                        2, 3 -> {
                            if (Character.isDigit(char)) {
                                builder.append(char)
                            }
                        }
                    }
                }

                val cleanedCep = builder.toString()
                if (cleanedCep.length <= 4) {
                    validState.value = cleanedCep.uppercase(Locale.ROOT)
                }

                if (callback != null) {
                    // The callback gets the 3-character text followed by the 4-character part, 7
                    // characters in all. For example, "ABC" and "1D23" give "ABC1D23".
                    if ((textState.value as String).length == 3 && (validState.value as String).length == 4) {
                        callback.invoke((textState.value as String) + (validState.value as String))
                    }
                }
                return Unit
            }

            4 -> {
                if (callback != null) {
                    // The mirror of kind 3: the 3-character part is in validState and the
                    // 4-character part in textState.
                    if ((validState.value as String).length == 3 && (textState.value as String).length == 4) {
                        callback.invoke((validState.value as String) + (textState.value as String))
                    }
                }
                return Unit
            }

            else -> {
                val text = param as String
                // More than 11 characters switches to the longer document mask
                val mask = if (11 < text.length) "##.###.###/####-##" else "###.###.###-##"
                textState.value = mask
                validState.value = text
                callback?.invoke(text)
                return Unit
            }
        }
    }
}
