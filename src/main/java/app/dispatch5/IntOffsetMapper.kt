/*
 * Turns a measured size into a vertical offset of plus or minus its height, and stores each result
 * in the shared IntRef so the next call flips direction.
 */
package app.dispatch5

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import br.com.dormerix.zonaazul.utils.FormState
import kotlin.jvm.internal.Ref

class IntOffsetMapper(
    private val sign: Ref.IntRef,
    private val mode: Int,
) : (IntSize) -> IntOffset {

    override fun invoke(size: IntSize): IntOffset = when (mode) {
        0 -> {
            val sel = FormState.canSubmit.value
            // With canSubmit true and sign 0 this gives +height, say 120; the next call sees 120,
            // not 0, and gives -120. With canSubmit false the signs swap.
            val v = (if (sel) sign.element == 0 else sign.element != 0)
                .let { if (it) size.height else -size.height }
            sign.element = v
            IntOffset(0, v)
        }

        else -> {
            val sel = FormState.canSubmit.value
            val v = (if (sel) sign.element == 0 else sign.element != 0)
                .let { if (it) size.height else -size.height }
            sign.element = v
            IntOffset(0, v)
        }
    }
}
