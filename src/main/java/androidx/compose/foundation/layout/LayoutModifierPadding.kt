package androidx.compose.foundation.layout

import androidx.compose.ui.unit.dp
import ui.LayoutModifier

/** Compose's padding of a [LayoutModifier], in dp; the sides whose bit is set in [defaults] (1 start, 2 top, 4 end, 8 bottom) get none. */
object LayoutModifierPadding {
    @JvmStatic
    fun padding(modifier: LayoutModifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) = LayoutModifier(
        modifier.modifier.padding(
            (if (defaults and 1 != 0) 0f else start).dp, (if (defaults and 2 != 0) 0f else top).dp,
            (if (defaults and 4 != 0) 0f else end).dp, (if (defaults and 8 != 0) 0f else bottom).dp))
}
