/*
 * Routes a Drawable's three callbacks by kind. Kind 0 passes invalidate, schedule and unschedule
 * to an ImageLoading target. Other kinds update the target's b and c fields on invalidate, and
 * post or remove runnables on the handler held in ug.d_2.a.
 */
package app.ui.drawable

import android.graphics.drawable.Drawable

// kind 0 forwards to an ImageLoading drawable; any other kind drives a ug.b_2 painter state
class DrawableCallbackDelegate(
    val target: Any,
    val kind: Int,
) : Drawable.Callback {
    override fun invalidateDrawable(drawable: Drawable) {
        when (kind) {
            0 -> (target as ImageLoading).invalidateSelf()
            else -> {
                // The cast throws ClassCastException if target is not ug.b_2, so kind must match
                // the object passed in.
                val anim = target as ug.b_2
                anim.b.value = anim.b.value.toInt() + 1
                anim.c.value = ug.d_2.a(anim.a)
            }
        }
    }

    override fun scheduleDrawable(drawable: Drawable, what: Runnable, time: Long) {
        when (kind) {
            0 -> (target as ImageLoading).scheduleSelf(what, time)
            else -> {
                val handler = ug.d_2.a.value
                // postAtTime expects an uptime-based time, which is the clock Drawable uses for
                // the time it passes to scheduleDrawable.
                handler.postAtTime(what, time)
            }
        }
    }

    override fun unscheduleDrawable(drawable: Drawable, what: Runnable) {
        when (kind) {
            0 -> (target as ImageLoading).unscheduleSelf(what)
            else -> {
                val handler = ug.d_2.a.value
                handler.removeCallbacks(what)
            }
        }
    }
}
