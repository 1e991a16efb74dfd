/*
 * Hosts a sheet over the activity's content view, with a dimming block behind it. show attaches
 * the layout and schedules the expand; hide and collapse fade the block out and move the behavior
 * down. currentState mirrors the state last pushed to bottomSheetBehavior, which must be assigned
 * before any of these run.
 */
package app.sheet

import app.ui.ClickDispatcher

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import app.ui.widgets.AnimationEndListener

import br.com.dormerix.zonaazul.utils.AppUtils

import com.google.android.material.bottomsheet.BottomSheetBehavior

open class BottomSheetLayout @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var block: View? = null
    var dialog: View? = null

    /**
     * Starts hidden. animateBlock reads it before each change, so it still holds the previous
     * state while the fade is chosen.
     */
    var currentState: Int = BottomSheetBehavior.STATE_HIDDEN
    var blockClickable: Boolean = true
    var confirm: Boolean = false

    var activity: Activity? = null

    public lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    companion object {
        // Unwraps ContextWrapper layers until an Activity is found, and returns null when the
        // chain ends in any other context.
        @JvmStatic
        fun findActivity(context: Context?): Activity? =
            when (context) {
                is Activity -> context
                is ContextWrapper -> findActivity(context.baseContext)
                else -> null
            }
    }

    /**
     * Every state other than collapsed and hidden counts, so dragging or settling also reads as
     * expanded.
     */
    fun isExpanded() = currentState != BottomSheetBehavior.STATE_COLLAPSED &&
            currentState != BottomSheetBehavior.STATE_HIDDEN

    open fun hide() {
        animateBlock(true)
        currentState = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.state = currentState
    }

    /** Back on an expanded sheet: it folds down to its collapsed height and the block fades out. */
    fun collapse() {
        animateBlock(true)
        currentState = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.state = currentState
    }

    /** What the sheets' listeners and screens call to dismiss the sheet: the same as [hide]. */
    fun close() = hide()

    /** Whether the sheet is up ([isExpanded]) and its dismissal ([hide]), as the older vehicle detail form calls them. */
    fun isShowing() = isExpanded()
    fun dismiss() = hide()

    open fun show() {
        activity = findActivity(context)
        val contentContainer = activity?.findViewById<ViewGroup>(android.R.id.content)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // A view that already has a parent cannot be added again, so it is detached first. If no
        // activity is found, it stays detached.
        parent?.let { (it as ViewGroup).removeView(this) }
        contentContainer?.addView(this, params)

        val navBarHeight = AppUtils.getNavigationBarHeight(activity)
        dialog?.setPadding(0, 0, 0, navBarHeight)

        // An existing click handler on the block is kept.
        if (block?.hasOnClickListeners() != true && blockClickable) {
            block?.setOnClickListener(ClickDispatcher(this, 18))
        }

        // Kind 0 runs animateBlock(false) while the state is still hidden, clears confirm, then
        // expands the sheet.
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this, 0), 300)

    }

    fun animateBlock(hide: Boolean) {
        block?.let {

            it.clearAnimation()
            // For example, hide on an expanded sheet fades from 1 to 0, and show's call on a
            // hidden sheet fades from 0 to 1.
            val isHiding = isExpanded() || hide
            val from = if (isHiding) 1f else 0f
            val to = if (!isHiding) 1f else 0f

            AlphaAnimation(from, to).apply {
                duration = 400
                interpolator = LinearInterpolator()
                setAnimationListener(AnimationEndListener(isHiding, this@BottomSheetLayout, 2))
            }.run { block?.startAnimation(this) }
        }
    }
}
