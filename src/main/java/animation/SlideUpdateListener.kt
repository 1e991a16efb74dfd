package animation

import android.animation.ValueAnimator
import br.com.dormerix.zonaazul.activity.ActivationActivity

/** Moves the activation screen's activate bar sideways with the animated value (the -10dp nudge of animateSlideIn). */
class SlideUpdateListener(private val activity: ActivationActivity, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.binding.activateLayout.translationX = animation.animatedValue as Float
    }
}
