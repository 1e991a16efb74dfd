/*
 * Shows a fueling loading animation made of a foreground and a background view, each given its own
 * animation resource. The animations start in init, so they run as soon as the view is built, both
 * at run time and in the layout preview.
 */
package br.com.dormerix.zonaazul.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import bindings.LoadingFuelingBinding
import br.com.jalravo.R

class LoadingFuelingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    lateinit var binding: LoadingFuelingBinding

    private val foregroundAnimation: Animation
    private val backgroundAnimation: Animation

    init {
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.component_loading_fueling, this, true)
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_loading_fueling, this, true)
        }
        // In the preview binding is never set, so the two views are found by id instead; the !!
        // throws if the layout lacks either id.
        val fgImageView = if (isInEditMode) findViewById<android.view.View>(R.id.foreground)!! else binding.foreground
        val bgImageView = if (isInEditMode) findViewById<android.view.View>(R.id.background)!! else binding.background

        // Load the animations.
        foregroundAnimation = AnimationUtils.loadAnimation(context, R.anim.fueling_loading_foreground)
        backgroundAnimation = AnimationUtils.loadAnimation(context, R.anim.fueling_loading_background)

        // In case it's already running just skip it.
        if (fgImageView.animation == null || !fgImageView.animation.hasStarted()) {
            fgImageView.startAnimation(foregroundAnimation)
        }

        // Each view is checked on its own, so one animation already running does not stop the
        // other from starting.
        if (bgImageView.animation == null || !bgImageView.animation.hasStarted()) {
            bgImageView.startAnimation(backgroundAnimation)
        }
    }
}
