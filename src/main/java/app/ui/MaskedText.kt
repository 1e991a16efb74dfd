package app.ui

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows typed characters through a mask such as "###.###.###-##": each '#' takes the next
 * character, the other mask characters are shown between them, and the mask stops where the
 * typed text ends. Cursor offsets are mapped by [MaskOffsetMapping].
 */
class MaskedText(val text: String) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val typed = text.text
        val out = StringBuilder()
        var next = 0
        for (maskChar in this.text) {
            if (next >= typed.length) break
            if (maskChar == '#') out.append(typed[next++]) else out.append(maskChar)
        }
        return TransformedText(AnnotatedString(out.toString()), MaskOffsetMapping(this))
    }
}
