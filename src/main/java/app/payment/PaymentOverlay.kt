package app.payment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.PaymentOptionsBinding
import app.ui.widgets.AnimationEndListener
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

/**
 * A payment-options sheet laid over the activity's content (component_payment_options): it slides
 * in and out over 300 ms, and AnimationEndListener [endKind] (4 PaymentPresenter, 5 the insurance
 * quote's sheet) finishes a hide. A tap on the overlay dismisses it; [onDismiss] is what each sheet
 * tells its listener when it closes.
 */
abstract class PaymentOverlay(context: Activity, private val endKind: Int) : FrameLayout(context) {

    val binding: PaymentOptionsBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_payment_options, this, true)!!
    var activity: Activity = context
    var animating = false
    var showing = false

    init {
        binding.overlay.setOnClickListener { dismiss(true) }
    }

    /** Called by [dismiss] once the sheet is closing; [animate] tells whether the slide-out is still running. */
    protected abstract fun onDismiss(animate: Boolean)

    /** Lays the sheet over [activity]'s content, clear of the navigation bar, and slides it in. */
    protected fun slideIn(activity: Activity) {
        binding.sheet.setPadding(binding.sheet.paddingLeft, binding.sheet.paddingTop, binding.sheet.paddingRight,
            binding.sheet.paddingTop + AppUtils.getNavigationBarHeight(activity))
        if (parent == null) {
            activity.findViewById<ViewGroup>(android.R.id.content)!!
                .addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        animateSlide(false)
    }

    fun dismiss(animate: Boolean) {
        if (!showing) return
        if (animate) {
            animateSlide(true)
        } else {
            showing = false
            visibility = View.GONE
            activity.findViewById<ViewGroup>(android.R.id.content)?.removeView(this)
        }
        onDismiss(animate)
    }

    /** Slides the sheet in or out over 300 ms; AnimationEndListener [endKind] finishes the hide. */
    fun animateSlide(hide: Boolean) {
        if (animating) return
        animating = true
        showing = !hide
        visibility = View.VISIBLE
        val slide = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, if (hide) 0f else 1f, Animation.RELATIVE_TO_SELF, if (hide) 1f else 0f
        )
        slide.duration = 300L
        slide.interpolator = DecelerateInterpolator(1.5f)
        slide.setAnimationListener(AnimationEndListener(this, hide, endKind))
        binding.sheet.startAnimation(slide)
        val fade = AlphaAnimation(if (hide) 1f else 0f, if (hide) 0f else 1f)
        fade.duration = 300L
        binding.overlay.startAnimation(fade)
    }
}
