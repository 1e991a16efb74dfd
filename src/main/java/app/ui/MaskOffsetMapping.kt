/*
 * Maps cursor positions between raw input and a mask in which each '#' takes one input character
 * and every other mask character is inserted.
 */
package app.ui

import androidx.compose.ui.text.input.OffsetMapping

class MaskOffsetMapping(val source: MaskedText) : OffsetMapping {

    override fun originalToTransformed(offset: Int): Int {
        var pos = Math.abs(offset)

        if(pos == 0) return 0

        var count = 0
        var final = source.text

        // Cut the mask just before the placeholder that takes the character at this offset
        for (index in 0 until final.length) {
            if (final[index] == '#') count++

            if(count >= pos) {
               final = final.substring(0, index)
                break
            }
        }

        // The result lands just after the placeholder for the offset-th character. With "###.###"
        // and offset 4, the cut is at index 4 and the result is 5. An offset past every
        // placeholder gives the mask length plus one.
        return final.length + 1
    }

    override fun transformedToOriginal(offset: Int): Int {
        var pos = Math.abs(offset)

        // Counts the placeholders before the transformed offset. With "###.###", offset 5 gives 4.
        return source.text.take(pos).count{ it == '#' }
    }
}
