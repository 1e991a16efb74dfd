/*
 * Shows an indeterminate progress bar driven by a loaded view animation: start makes the bar
 * visible and animates it, and stop cancels the animation and hides the bar again. The animating
 * flag and the view's own animation state together keep start from restarting a running bar.
 */
package br.com.dormerix.zonaazul.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import bindings.IndeterminateProgressBinding
import br.com.jalravo.R

class IndeterminateProgressBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding: IndeterminateProgressBinding
    private val animation: Animation

    private var animating: Boolean = false

    fun start() {
        // In case it's already running just skip it.
        if (binding.progress.animation != null && binding.progress.animation.hasStarted() || animating) {
            return
        }

        animating = true
        binding.progress.alpha = 1.0f
        binding.progress.startAnimation(animation)
    }

    /** True from start until stop. */
    fun isLoading(): Boolean = animating

    fun stop() {
        animating = false
        binding.progress.clearAnimation()
        animation.reset()
        animation.cancel()
        // Hiding through alpha and resetting translationX leaves the bar at its resting place, so
        // the next start only has to set alpha back to 1.
        binding.progress.alpha = 0.0f
        binding.progress.translationX = 0.0f
    }

    init {
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_indeterminate_progress_bar, this, true)
        this.animation = AnimationUtils.loadAnimation(context, R.anim.indeterminate_progress_bar)
    }
}
