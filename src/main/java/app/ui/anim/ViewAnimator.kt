/*
 * Toggles a view's visibility, optionally fading over 200 ms.
 */
package app.ui.anim

import android.view.View

/**
 * Shows or hides a view, at once or with a short fade.
 */
object ViewAnimator {
    @JvmStatic
    fun setHidden(view: View, hidden: Boolean, animate: Boolean) {
        // Cancelling first stops a running hide fade, whose end action would otherwise set GONE
        // after a later show.
        view.animate().cancel()
        if (!animate) {
            view.alpha = 1f
            view.visibility = if (hidden) View.GONE else View.VISIBLE
            return
        }
        if (hidden) {
            view.animate().alpha(0f).setDuration(200L).withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }
        } else {
            // Starts transparent so the fade is seen.
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(200L)
        }
    }
}
