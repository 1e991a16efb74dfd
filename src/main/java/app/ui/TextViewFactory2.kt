/*
 * A Context-to-View factory. Each call builds a new TextView whose color, size, alignment, line
 * limit, font, id and click action come from the constructor values. Colors are packed Compose
 * Color values kept as Long. The text color falls back from textColor to the style's color to
 * defaultColor, skipping any that are unspecified. Only the font size of the merged style reaches
 * the view.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.core.content.res.ResourcesCompat

/**
 * Because it implements (Context) -> View, an instance can be passed wherever a view-building
 * lambda is expected.
 */
class TextViewFactory2 (
    private val textColor: Long,
    private val defaultColor: Long,
    private val linkColor: Long,
    private val fontSize: TextUnit,
    private val textAlign: TextAlign,
    private val maxLines: Int,
    private val fontResId: Int?,
    private val textStyle: TextStyle,
    private val viewId: Int?,
    private val onClick: (() -> Unit)?
) : (Context) -> View {

    override fun invoke(ctx: Context): View {

        // 16L is the raw value of Color.Unspecified
        val color = when (textColor) {
            16L -> {
                // Color.value is the packed ULong. toLong keeps the bits, so the result compares
                // against 16L and can be rebuilt later with toULong.
                val color = textStyle.color.value.toLong()
                when (color) {
                    16L -> defaultColor
                    else -> color
                }
            }
            else -> textColor
        }

        // Color and alignment are merged as well, but only fontSize is read from the result.
        val mergedStyle = textStyle.merge(
            TextStyle(
                color = Color(
                    color.toULong()
                ),
                fontSize = fontSize,
                textAlign = textAlign
            )
        )

        return TextView(ctx).apply {

            // The listener is set only when onClick is non-null.
            onClick?.let { action ->
                setOnClickListener { action() }
            }

            setTextColor(Color(color.toULong()).toArgb())
            setLinkTextColor(Color(linkColor.toULong()).toArgb())
            maxLines = this@TextViewFactory2.maxLines
            // When fontSize is unspecified, the merge keeps the style's size. TextView reads the
            // number as sp. If both are unspecified, the TextView keeps its default size.
            if (mergedStyle.fontSize.isSpecified) textSize = mergedStyle.fontSize.value
            viewId?.let { this.id = it }
            // Center maps to center, and Right and End map to end. Every other value, including
            // Left, Start and Justify, maps to start.
            this.textAlignment = when (textAlign) {
                TextAlign.Center
                    -> 4 /* View.TEXT_ALIGNMENT_CENTER */
                TextAlign.Right,
                TextAlign.End
                    -> 3 /* View.TEXT_ALIGNMENT_TEXT_END */
                else
                    -> 2 /* View.TEXT_ALIGNMENT_TEXT_START */
            }
            // The font resource is loaded only when fontResId is non-null, and it replaces the
            // TextView's typeface.
            fontResId?.let { typeface = ResourcesCompat.getFont(ctx, it) }
        }
    }
}
