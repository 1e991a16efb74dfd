package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.core.tween
import functions.UnaryFunction

/** A navigation screen's slide of [duration] ms: in from the end (kind 10), out to the start (11), back in from the start (12), back out to the end (13). */
class SlideTransition(private val duration: Int, private val kind: Int) : UnaryFunction {
    override fun invoke(scope: Any?): Any? {
        val transition = scope as AnimatedContentTransitionScope<*>
        return when (kind) {
            10 -> transition.slideIntoContainer(SlideDirection.Left, tween(duration))
            11 -> transition.slideOutOfContainer(SlideDirection.Left, tween(duration))
            12 -> transition.slideIntoContainer(SlideDirection.Right, tween(duration))
            else -> transition.slideOutOfContainer(SlideDirection.Right, tween(duration))
        }
    }
}
