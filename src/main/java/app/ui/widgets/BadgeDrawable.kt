/*
 * Draws the drawer-arrow icon with a red circular badge near its top right corner and optional
 * white text centred on the badge. The paints are set up once in init. draw paints the base icon
 * first and then, while visible is true, the badge over it. setBadgeVisible changes that flag and
 * asks for a redraw only when the value changes.
 */
package app.ui.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import app.base.BaseHomeActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable

class BadgeDrawable(activity: BaseHomeActivity) : DrawerArrowDrawable(activity) {
    @JvmField var text: String? = null
    @JvmField val circlePaint = Paint()
    @JvmField val textPaint = Paint()
    @JvmField var visible = true

    init {
        circlePaint.color = Color.RED
        circlePaint.isAntiAlias = true
        textPaint.color = Color.WHITE
        textPaint.isAntiAlias = true
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.textAlign = Paint.Align.CENTER
        // Text size is fixed at 30% of the drawable size (its intrinsic width) when built; later size changes do not rescale it.
        textPaint.textSize = (intrinsicWidth * 0.3f)

    }
    fun setBadgeVisible(state: Boolean?) {
        // Skipping an unchanged value avoids a needless invalidateSelf redraw.
        if (visible != state) {
            visible = state!!
            invalidateSelf()
        }
    }
    override fun draw(canvas: Canvas) {
        // The base arrow is painted first so the badge lands on top of it.
        super.draw(canvas)
        if (visible) {
            val bounds = bounds
            val xPercent = 0.85f
            // The badge centre sits at 85% of the width and 15% of the height. For 100x100 bounds
            // that is (85, 15) with radius 30, so the circle reaches past the top and right edges.
            val snappedX = bounds.width() * xPercent
            val yPercent = 0.15f
            val snappedY = bounds.height() * yPercent
            canvas.drawCircle(snappedX, snappedY, (bounds.width() * 0.3f), circlePaint)
            val text = text
            // Null or empty text leaves a bare red circle.
            if (!text.isNullOrEmpty()) {
                val textBounds = Rect()
                val length = text.length
                textPaint.getTextBounds(text, 0, length, textBounds)
                // drawText takes a baseline y, so adding half the measured text height lowers the
                // glyphs to sit roughly centred on the circle; textAlign CENTER handles x.
                canvas.drawText(text, snappedX, snappedY + (textBounds.height() / 2), textPaint)
            }
        }
    }
}
