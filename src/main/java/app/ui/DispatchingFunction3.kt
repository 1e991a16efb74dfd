/*
 * Function3 adapter chosen by `kind`. Kind 0 passes padding to `ScaffoldLayout.paddedContent`,
 * with the Composer in `p2` and the Int in `p3`. Any other kind forwards two strings and a
 * nullable string to `callback`.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
class DispatchingFunction3(
    @JvmField val callback: Function3<Any?, Any?, Any?, Any?>?,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> ScaffoldLayout.paddedContent(p1 as PaddingValues, callback, p2 as Composer, p3 as Int)
            else -> callback?.invoke(p1 as String, p2 as String, p3 as String?) as Unit?
        }
    }
}
