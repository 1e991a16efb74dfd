/*
 * Shows a message in a bottom sheet that slides up over the current activity and slides back down
 * when the backdrop or close button is tapped. show() finds the hosting Activity and updates the
 * message; if the sheet is not already showing, it attaches this view to the content root and
 * animates it in. animateVisibility() drives both directions and guards on `isAnimating`, which
 * AnimationEndListener kind 1 clears when the slide ends. On a hiding end, that listener also
 * removes the view and calls `dismissEventListener`.
 */
package app.ui.widgets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.RetrieveMessageBinding
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

class RetrieveMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_STYLE): FrameLayout(context, attrs, defStyleAttr) {
    val binding: RetrieveMessageBinding
    var activity: Activity? = null
    var dismissEventListener: DialogController? = null
    var isShowing = false
    var isAnimating = false

    fun animateVisibility(dismiss: Boolean) {
        // Calls made while a slide is running are ignored; the flag stays set until the slide's
        // end listener clears it.
        if (isAnimating) return
        isAnimating = true
        visibility = View.VISIBLE
        isShowing = !dismiss
        if (!dismiss) {
            binding.blocker.visibility = View.VISIBLE
        }
        // Offsets are fractions of the sheet's own height. Showing moves it from 1.0 to 0.0, so a
        // 600 px sheet starts 600 px below its place, and hiding does the reverse.
        val slide = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, if (dismiss) 0.0f else 1.0f,
                Animation.RELATIVE_TO_SELF, if (dismiss) 1.0f else 0.0f)
        slide.duration = 300
        slide.interpolator = DecelerateInterpolator(1.5f)
        // Only the 300 ms slide carries the listener, so end handling, including removal on hide,
        // runs while the 400 ms backdrop fade still has about 100 ms left.
        slide.setAnimationListener( AnimationEndListener(dismiss, this, 1))
        val slide2 = binding.sheet
        val fade = binding.backdrop
        slide2.startAnimation(slide)
        fade.clearAnimation()
        val fadeIn = AlphaAnimation(if (isShowing) 0.0f else 1.0f, if (isShowing) 1.0f else 0.0f)
        fadeIn.duration = 400
        fadeIn.interpolator = LinearInterpolator()
        fade.startAnimation(fadeIn)
    }

    fun show(context: Context, message: String?) {
        activity = findActivity((context))
        if (activity == null) return

        val navBar: Int = AppUtils.getNavigationBarHeight(activity)
        binding.sheet.setPadding(0, 0, 0, navBar)
        binding.setMessage(message)
        // When the sheet is already showing, a repeat call only refreshes the padding and the
        // message and starts no animation.
        if (isShowing) return
        isAnimating = false
        visibility = View.INVISIBLE
        val content = activity?.findViewById<ViewGroup>(android.R.id.content)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        // A view that still has a parent can't be added to another ViewGroup, so it is detached
        // first.
        if (parent != null) (parent as ViewGroup).removeView(this)
        content?.addView(this, lp)
        animateVisibility(false)
    }

    companion object {
        private const val DEFAULT_STYLE = 0

        /**
         * Unwraps ContextWrapper layers recursively until an Activity is found. Returns null for a
         * null context or for a chain ending in any other kind of context.
         */
        fun findActivity(context: Context?): Activity? {
            if (context == null) {
                return null
            } else if (context is Activity) {
                return context
            } else if (context is ContextWrapper) {
                return findActivity((context.baseContext))
            }
            return null
        }
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_retrieve_message, this, true )
        binding.backdrop.setOnClickListener {animateVisibility(true) }
        binding.closeButton.setOnClickListener { animateVisibility(true) }
    }
}
