/*
 * Builds a new TextView for each Context it is invoked with, styled from the alignment, size in
 * scaled pixels, weight and colour fixed at construction. TextAlign.Center centres on both axes,
 * TextAlign.End maps to END, and every other alignment falls back to START.
 */
package app.ui

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign

class TextViewFactory(
    private val textAlign: TextAlign,
    private val fontSize: Float,
    private val fontWeight: Int,
    private val color: Color
) : (Context) -> TextView {

    override fun invoke(factory: Context): TextView {
        val textGravity = when (textAlign) {
            TextAlign.Center -> Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            TextAlign.End -> Gravity.END
            else -> Gravity.START
        }
        return TextView(factory).apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                fontSize
            )
            // fontWeight is passed as the style argument, applied to the view's current typeface.
            setTypeface(
                typeface,
                fontWeight
            )
            this.gravity = textGravity
            setTextColor(
                color.toArgb()
            )
        }
    }
}
