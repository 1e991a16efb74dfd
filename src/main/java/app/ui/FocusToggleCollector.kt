/*
 * Routes each collected value by kind: kind 0 reads it as a nullable focus flag, while other kinds
 * decode it with the converter and pass the result to the collector in first. The slots are cast
 * on every emit, so a slot of the wrong type throws ClassCastException at that point.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.flow.FlowCollector
import channels.DecodeSource
import converter.KotlinxJsonConverter
import coroutines.Delays
import decoding.DecodeOptions
import java.nio.charset.Charset

class FocusToggleCollector(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    suspend fun onFocusChanged(b: Boolean?) {
        // Only true counts as focused; false and null both take the hide-and-reset path.
        if (b == true) {
            Delays.delay(100)
            (first as FocusRequester).requestFocus()
        } else {
            (second as SoftwareKeyboardController?)?.hide()
            // The keyboard is hidden first; after 300 ms the flag in third is cleared and the text
            // in fourth is emptied.
            Delays.delay(300)
            (third as MutableState<Boolean>).value = false
            (fourth as MutableState<String>).value = ""
        }
    }

    /**
     * kind decides how the four slots are cast. kind 0 needs a FocusRequester in first, and the
     * other kinds need an FlowCollector<Any?> there.
     */
    override suspend fun emit(value: Any?) =
        when (kind) {
            0 -> onFocusChanged(value as Boolean?)
            else -> {
                val source = first as FlowCollector<Any?>
                val converter = value as KotlinxJsonConverter
                val charset = second as Charset
                val options = third as DecodeOptions
                val decodeSource = fourth as DecodeSource
                source.emit(converter.decode(charset, options, decodeSource))
            }
        }
}
