/*
 * Moves a view by rewriting one layout margin on each animation frame. Mode 0 drives a banner
 * container's top margin, and mode 1 drives a slide-confirm slider's left margin. Each public
 * constructor records the margin at creation time, and both casts require
 * RelativeLayout.LayoutParams.
 */
package app.ui.widgets

import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import br.com.dormerix.zonaazul.view.SlideConfirmView

class SlideAnimation : Animation {
    val mode: Int
    val target: FrameLayout
    val startMargin: Int

    constructor(view: SlideConfirmView) : this(1, view, (view.binding.slider.layoutParams as RelativeLayout.LayoutParams).leftMargin)

    constructor(notification: NotificationView) : this(0, notification, (notification.binding.container.layoutParams as RelativeLayout.LayoutParams).topMargin)

    private constructor(mode: Int, target: FrameLayout, startMargin: Int) {
        this.mode = mode
        this.target = target
        this.startMargin = startMargin
        // The slider runs 200 ms linear; the banner runs 250 ms decelerating.
        if (mode == 1) {
            setDuration(200)
            setInterpolator(LinearInterpolator())
        } else {
            setDuration(250)
            setInterpolator(DecelerateInterpolator())
        }
    }

    public override fun applyTransformation(f: Float, transformation: Transformation?) {
        when (mode) {
            0 -> {
                val bannerBinding = (target as NotificationView).binding
                val params = bannerBinding.container.layoutParams as RelativeLayout.LayoutParams
                val b = startMargin
                // The top margin moves linearly from its start value to 0, so from -120 it reaches
                // -60 at f 0.5.
                params.topMargin = (f * (0 - b).toFloat() + b.toFloat()).toInt()
                bannerBinding.container.requestLayout()
            }
            else -> {
                // d is 1 - (2f - 1)^2, a bump that is 0 at both ends and 1 at the midpoint.
                val d = 1.0 - Math.pow(((2.0f * f).toDouble() - 1.0).toFloat().toDouble(), 2.0)
                val c = target as SlideConfirmView
                val layoutParams = c.binding.slider.layoutParams as RelativeLayout.LayoutParams
                val b = startMargin
                // The left margin slides from its start toward 0, plus a bump of up to about a
                // tenth of the slider width. With a start of 200 and a width of 100, it is 110 at
                // f 0.5 and 0 at the end.
                layoutParams.leftMargin = (d * c.binding.slider.width.toDouble() * 0.10000000149011612 + ((f * -b.toFloat() + b.toFloat()))).toInt()
                c.binding.slider.requestLayout()
            }
        }
    }
}
