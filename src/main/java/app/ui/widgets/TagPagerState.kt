package app.ui.widgets

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import br.com.jalravo.R

/**
 * The tag dashboard's options pager, laid over the activity's content (component_tag_pager): the
 * dim [binding].blocker behind and a [viewPager] of steps (page 0 the options, 2 the chosen
 * action's form; page 1 only when [secondPageVisible]). The option picked on page 0 sets
 * [tagSold] / [showOtherForm] / [closeOnOther] (CallbackRouter kind 19); back steps a page back and
 * dismisses on the first page (TagBackPressCallback 1); AnimationEndListener kind 3 ends a hide.
 */
class TagPagerState(val activity: Activity) : FrameLayout(activity) {

    /** The overlay's views. */
    class Views(root: View) {
        val blocker: View = root.findViewById<View>(R.id.blocker)!!
        val viewPager: ViewPager = root.findViewById<ViewPager>(R.id.view_pager)!!
    }

    val binding = Views(LayoutInflater.from(activity).inflate(R.layout.component_tag_pager, this, true))
    val viewPager: ViewPager get() = binding.viewPager
    val pager: ViewPager get() = binding.viewPager

    var animating = false
    var showing = false
    var secondPageVisible = false
    var tagSold = false
    var showOtherForm = false
    var closeOnOther = false

    val isVisible: Boolean get() = showing && visibility == View.VISIBLE
    val currentPosition: Int get() = viewPager.currentItem

    init {
        binding.blocker.setOnClickListener { dismiss(true) }
    }

    /** Lays the pager over the activity's content on its first page and slides it in. */
    fun show() {
        if (parent == null) {
            activity.findViewById<ViewGroup>(android.R.id.content)!!
                .addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        viewPager.setCurrentItem(0, false)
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
    }

    private fun animateSlide(hide: Boolean) {
        if (animating) return
        animating = true
        showing = !hide
        visibility = View.VISIBLE
        val slide = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, if (hide) 0f else 1f, Animation.RELATIVE_TO_SELF, if (hide) 1f else 0f
        )
        slide.duration = 300L
        slide.setAnimationListener(AnimationEndListener(this, hide, 3))
        viewPager.startAnimation(slide)
        val fade = AlphaAnimation(if (hide) 1f else 0f, if (hide) 0f else 1f)
        fade.duration = 300L
        binding.blocker.startAnimation(fade)
    }
}
