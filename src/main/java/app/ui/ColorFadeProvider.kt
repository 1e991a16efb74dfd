/*
 * Fades the stored color toward transparent in proportion to startDelay, fully transparent from
 * 0.35 upward.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

class ColorFadeProvider(private val color: ULong, private val startDelay: Float) : () -> Any? {
    override fun invoke(): Color {
        val fraction =
            (startDelay / .35f).coerceIn(0f..1f)
        val colorComputed =
            lerp(Color(color), Color(color).copy(alpha = 0f), fraction)
        return colorComputed
    }
}
