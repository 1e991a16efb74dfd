package app.anim

import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

/**
 * The slide of the web view's rating panel: up from below its own height into place, or, with
 * [reverse], from its place back down below it.
 */
class PanelAnimation(reverse: Boolean) : TranslateAnimation(
    Animation.RELATIVE_TO_SELF, 0f,
    Animation.RELATIVE_TO_SELF, 0f,
    Animation.RELATIVE_TO_SELF, if (reverse) 0f else 1f,
    Animation.RELATIVE_TO_SELF, if (reverse) 1f else 0f
) {
    init {
        duration = 300L
        interpolator = DecelerateInterpolator()
        fillAfter = true
    }
}
