/*
 * Draws a pager's page-indicator dots into a DrawScope: pageCount dots sit in a horizontally
 * centred row, each an inactive circle faded by its distance from the current page, overlaid by a
 * selected-colour circle that shrinks to nothing one page away. PagerOffsets supplies each dot's
 * scroll offset.
 */
package app.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import common.PagerOffsets
import theme.AppColors
import kotlin.math.abs

/**
 * Sizes are dp values, converted with toPx inside the draw scope; invoke casts its argument to
 * DrawScope, so any other argument throws ClassCastException.
 */
class PagerDotsDrawer(
    val dotSize: Float,
    val dotSpacing: Float,
    val pageCount: Int,
    val pagerState: PagerState,
    val selectedDotSize: Float,
    val selectedDotColor: Long,
) : (Any?) -> Any? {
    


    override fun invoke(o: Any?): Any? {
        val scope = o as DrawScope
        with(scope) {
            // Centre-to-centre pitch: dotSize 8 plus dotSpacing 4 gives 12 dp.
            val dotSpacingPx: Float = Dp(dotSpacing + dotSize).toPx()
            val centerY: Float = size.height / 2f
            // X of the first dot's centre, so that the row of dots sits in the middle
            val scrollPosition: Float = Dp(dotSize / 2f).toPx() + (size.width / 2f - pageCount * dotSpacingPx / 2f)
            repeat(pageCount) { index: Int ->
                val pageOffset: Float = PagerOffsets.pageOffset(pagerState, index)

                // Dots fade with their distance from the current page, but not below 0.8
                val fade: Float = 1 - abs(pageOffset)
                val dotAlpha: Float = if (0.8f < fade) fade else 0.8f

                val scrollProgress: Float = abs(pageOffset)
                // Offset 0.25 gives scale 0.75; an offset of 1 or more clamps to 0, which keeps
                // the radius non-negative.
                val dotScale: Float = if (1.0f > scrollProgress) 1.0f - scrollProgress else 0.0f

                val dotCenter = Offset(index * dotSpacingPx + scrollPosition, centerY)

                
                // Drawn first so that the selected circle at the same centre covers it.
                drawCircle(
                    color = AppColors.InactiveDot,
                    radius = Dp(dotSize).toPx() / 2f,
                    center = dotCenter,
                    alpha = dotAlpha,
                )

                
                drawCircle(
                    color = Color(selectedDotColor.toULong()),
                    radius = Dp(selectedDotSize).toPx() * dotScale / 2f,
                    center = dotCenter,
                )
            }
        }
        return Unit
    }
}
