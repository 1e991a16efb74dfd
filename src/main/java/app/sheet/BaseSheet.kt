/*
 * Attaches itself at full size to the activity's content view and animates a dialog view in and
 * out. show() finds the activity, marks the sheet open and transitioning, and hands off to
 * TaskRunner at the dialog's next pre-draw. hide() does nothing while the sheet is closed or
 * mid-transition; otherwise it slides the dialog down and fades block.
 */
package app.sheet

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import br.com.dormerix.zonaazul.utils.AppUtils
import app.tasks.TaskRunner

open class BaseSheet @JvmOverloads constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    var block: View? = null

    @JvmField
    var dialog: View? = null

    @JvmField
    var activity: Activity? = null

    @JvmField
    var open = false

    /** Whether the sheet is showing (its back press closes it). */
    val isOpen: Boolean get() = open

    @JvmField
    var transitioning = false

    open
    fun hide() {
        // A second hide() during the slide is dropped.
        if (!open || transitioning) return
        transitioning = true
        // Slides the dialog down by its own height, so a 600 px dialog gets translationY 600;
        // ViewHideRunnable runs when this 300 ms slide ends.
        dialog?.animate()
                ?.translationY(dialog?.height?.toFloat() ?: 1000f)
                ?.setDuration(300)
                ?.setInterpolator(DecelerateInterpolator(1.5f))
                ?.withEndAction(ViewHideRunnable(this, 0))
                ?.start()
        block?.animate()
                ?.alpha(0f)
                ?.setDuration(200)
                ?.start()
    }

    /** What the screens call to dismiss the sheet: the same as [hide]. */
    open fun close() = hide()

    fun dismiss() = hide()

    fun show() {
        if (activity == null)
            activity = AppUtils.findActivity(context)

        if (activity != null && !open) {
            open = true
            transitioning = true
            visibility = View.INVISIBLE
            val rootView = activity?.findViewById<ViewGroup>(android.R.id.content)
            val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            setPadding(0, AppUtils.getStatusBarHeight(), 0, 0)
            // addView throws if the view still has a parent, so a sheet shown again is detached
            // first.
            if (parent != null) (parent as ViewGroup).removeView(this)
            rootView?.addView(this, params)
            // The local copy lets Kotlin smart-cast the mutable property to non-null.
            val dialog = dialog
            if (dialog != null) OneShotPreDrawListener.add(dialog, TaskRunner(15, dialog, this))
        }
    }

    companion object {
        @JvmField
        val DEFAULT_ID = 0
    }
}
