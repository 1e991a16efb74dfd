package animation

import android.animation.ValueAnimator
import br.com.dormerix.zonaazul.activity.SearchMapActivity

/** Moves the map search's bar up and back with the animated value (animateSearchBar's -10dp nudge). */
class SearchBarAnimationListener(private val activity: SearchMapActivity, val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.binding.searchField.translationY = animation.animatedValue as Float
    }
}
