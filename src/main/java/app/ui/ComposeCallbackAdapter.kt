/*
 * Bundles two captured references and a packed Long with a groupId, and on invoke casts the three
 * incoming arguments to the shape that group expects before forwarding them. Group 0 builds chip
 * row content from a click lambda and text, group 1 acts as a measure block that sizes one child
 * from a packed dp size and a ContentScale, and every other id renders the tag delivery status
 * body.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import br.com.dormerix.zonaazul.activity.tag.TagDeliveryStatusActivity
import kotlin.math.roundToInt

/** Adapts captured references to the callback argument shapes captured by composable call sites. */
internal class ComposeCallbackAdapter(
    private val first: Any?,
    private val second: Any?,
    private val value: Long,
    private val groupId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The casts are not checked against groupId, so an adapter built with captures that do not
     * match its group throws ClassCastException on its first invoke.
     */
    override fun invoke(input: Any?, secondInput: Any?, thirdInput: Any?): Any? {
        return when (groupId) {
            0 -> {
                val onClick = first as () -> kotlin.Unit
                val text = second as String
                val rowScope = input as RowScope
                val composer = secondInput as Composer
                val changed = thirdInput as Int
                ChipComponents.chipRowContent(onClick, text, value, rowScope, composer, changed)
            }
            1 -> {
                val density = first as Density
                val contentScale = second as ContentScale
                val scope = input as MeasureScope
                val measurable = secondInput as Measurable
                val constraints = thirdInput as Constraints
                // The captured value holds a size in dp; measure the child at its content-scaled pixel size.
                val intrinsicSize = Size(
                    with(density) { Dp(unpackFloat1(value)).toPx() },
                    with(density) { Dp(unpackFloat2(value)).toPx() }
                )
                // Example: a value packing 100dp by 50dp at density 2 gives 200 by 100 px; with
                // max constraints of 400 by 400 and ContentScale.Fit the factor is min(2, 4) = 2,
                // so the child may grow to 400 by 200.
                val scaleFactor = contentScale.computeScaleFactor(
                    intrinsicSize,
                    Size(constraints.maxWidth.toFloat(), constraints.maxHeight.toFloat())
                )
                // Coercing to the minimums keeps each max at least its min, which Constraints
                // requires; copy leaves the minimums themselves unchanged.
                val placeable = measurable.measure(
                    constraints.copy(
                        maxWidth = (scaleFactor.scaleX * intrinsicSize.width).roundToInt()
                            .coerceAtLeast(constraints.minWidth),
                        maxHeight = (scaleFactor.scaleY * intrinsicSize.height).roundToInt()
                            .coerceAtLeast(constraints.minHeight)
                    )
                )
                // The layout takes the child's measured size rather than the incoming constraints,
                // so this node is exactly as large as the placed child.
                scope.layout(
                    placeable.width,
                    placeable.height,
                    placementBlock = androidx.compose.foundation.text.modifiers.b_2(2, placeable)
                )
            }
            else -> {
                val state = first as State<Long?>
                val activity = second as TagDeliveryStatusActivity
                val paddingValues = input as PaddingValues
                val composer = secondInput as Composer
                val changed = thirdInput as Int
                // The captured Long is forwarded unchanged to the body as a raw value.
                TagDeliveryStatusActivity.bodyContent(state, activity, value, paddingValues, composer, changed)
            }
        }
    }

}
