/*
 * Shows a sliding banner filled with a title, message, level and optional detail; it slides in
 * from one own height above, slides back out, then removes itself. The public show variants funnel
 * through showNotification, whose mask can drop the delay or the type, into showInternal, which
 * either posts a delayed show or shows at once. Two main-thread handler references are kept:
 * hideHandler for a pending delayed show, and timerHandle for the auto-hide that hide() cancels.
 * The dismissing flag keeps hide() from starting its slide twice, and AnimationEndListener2
 * finishes each slide.
 */
package app.ui.widgets

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import app.banner.BannerBinding
import app.media.MediaServices
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.jalravo.R

class NotificationView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = DEFAULT_FLAGS) :
        FrameLayout(context, attrs, defStyleAttr) {
    var activity: Activity? = null
    val binding: BannerBinding
    var dismissListener: DismissListener? = null
    /**
     * Time before an auto-dismissing banner hides itself, scheduled by show().
     */
    val durationMillis: Long = 3000
    var dismissing = false
    var autoDismiss = false
    var hideHandler: Handler?
    var timerHandle: Handler?
    var lastState = 0
    /**
     * Runnable posted by show() for the auto-hide, with code 1.
     */
    val hideRunnable = ActionRunnable(this, 1)
    /**
     * Offsets are fractions of the banner's own height, so -1 places it one full height above its
     * resting spot. Filling before and after keeps the start and end positions applied around the
     * 250 ms run. Sliding into place (toY 0) decelerates, while sliding away accelerates.
     */
    fun createSlideAnimation(fromY: Float, toY: Float): TranslateAnimation {
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                fromY, Animation.RELATIVE_TO_SELF, toY
        )
        animation.setFillAfter(true)
        animation.setFillBefore(true)
        animation.duration = 250
        animation.setInterpolator(context, if (toY == 0.0f) android.R.interpolator.decelerate_quad else android.R.interpolator.accelerate_quad)
        return animation
    }

    fun setStatusBarStyle(state: String?) {
        if (activity != null) {
            val window = activity!!.window
            if (window != null) {
                val context = context
                // In night mode the bars are light only for a non-null level other than "FEATURE".
                // In day mode they are light for anything but "FEATURE", null included. Nothing
                // happens without an activity or window.
                val lightBars = if (MediaServices.isNightMode(context)) state != null && !state.equals("FEATURE") else state != "FEATURE"
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightBars
            }
        }
    }


    init {
        binding = DataBindingUtil.inflate<BannerBinding>(LayoutInflater.from(context),
                R.layout.component_notification_message, this, true)
        hideHandler = Handler(Looper.getMainLooper())
        timerHandle = Handler(Looper.getMainLooper())
        MediaServices.isNightMode(context)
        // ResetClickListener with code 0 handles the close button.
        binding.closeButton.setOnClickListener(ResetClickListener(this, 0))
    }

    fun hide() {
        // The guard turns repeat calls into no-ops once dismissing has started. The pending
        // auto-hide is cancelled before the slide-out.
        if (!dismissing) {
            DelayedTasks.cancelDelayed(timerHandle)
            dismissing = true
            val animation = createSlideAnimation(0.0f, -1.0f)
            animation.setAnimationListener(AnimationEndListener2(this, 0))
            binding.container.startAnimation(animation)
        }
    }

    fun show() {
        visibility = VISIBLE
        val animation = createSlideAnimation(-1.0f, 0.0f)
        animation.setAnimationListener(AnimationEndListener2(this, 1))
        binding.container.startAnimation(animation)
        if (autoDismiss) {
            // The returned handler is stored so a later hide() can cancel the pending auto-hide.
            timerHandle = DelayedTasks.postDelayed(activity, hideRunnable, durationMillis, true)
        }
    }

    @JvmName("show")
    fun showInternal(delay: Long, title: String?, message: String?, type: String?, detail: String?) {
        // Only "ERROR" and "WARNING" banners stay until closed; a null type auto-dismisses.
        autoDismiss = type == null || !type.equals("ERROR") && !type.equals("WARNING")
        setStatusBarStyle(type ?: "FEATURE")
        val bannerBinding = binding
        bannerBinding.setTitle(title)
        bannerBinding.setMessage(message)
        bannerBinding.setLevel(type)
        var text = detail
        if (text != null) {
            // Detail text is wrapped in underline tags unless it already contains "<u>", so "More"
            // becomes "<u>More</u>".
            if (!text.contains("<u>", false)) {
                text = "<u>$text</u>"
            }
        } else {
            text = null
        }
        bannerBinding.setDetail(text)
        val messageView = bannerBinding.messageView
        // Any non-null level renders the message bold (style 1); otherwise it is normal.
        val style = if (type != null) 1 else 0
        messageView.setTypeface(messageView.typeface, style)
        // With a positive delay, a previously scheduled delayed action is cancelled and
        // ActionRunnable with code 0 is posted instead. A zero or negative delay shows the banner
        // at once.
        if (delay > 0) {
            if (hideHandler != null) {
                DelayedTasks.cancelDelayed(hideHandler)
            }
            hideHandler = DelayedTasks.postDelayed(activity, ActionRunnable(this, 0), delay, true)
        } else {
            show()
        }
    }

    fun setActionListener(listener: OnClickListener?) {
        binding.container.setOnClickListener(listener)
    }

    fun setOnDismissListener(onDismissListener: DismissListener) {
        dismissListener = onDismissListener
    }

    /**
     * Mask 24 sets 16 and 8, so the type is dropped to null and the delay is kept.
     */
    fun showTimed(delay: Long, title: String?, message: String?) {
        showNotification(this, title, message, delay, null, 24)
    }

    fun showMessage(title: String?, message: String?) {
        // Mask 28 also sets 4, so the delay is zeroed and the banner shows immediately with no
        // level.
        showNotification(this, title, message, 0, null, 28)
    }

    /** A banner of the given type ("SUCCESS", "ERROR") shown after delay. */
    fun showMessage(delay: Long, title: String?, message: String?, type: String?) {
        showNotification(this, title, message, delay, type, 0)
    }

    @JvmName("showWithAction")
    fun showDelayed(title: String?, message: String?, delay: Long, type: String?) {
        // Mask 16 drops neither value, so the delay and the type pass through unchanged.
        showNotification(this, title, message, delay, type, 16)
    }

    fun showError(delay: Long, message: String?) {
        // Uses an empty title and the "ERROR" level, which turns off auto-dismiss.
        showNotification(this, "", message, delay, "ERROR", 16)
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /** Read by Java callers into an unused local, like DEFAULT_FLAGS. */
        const val defaultDuration = 0

        @JvmStatic
        fun obtain(context: Context): NotificationView {
            // Creation is delegated to MediaServices.createBanner with a null second argument.
            return MediaServices.createBanner(context, null)
        }

        /** A banner with every value given (mask 0). */
        @JvmStatic
        fun show(notification: NotificationView, title: String?, message: String?, delay: Long, type: String?) =
            showNotification(notification, title, message, delay, type, 0)

        // Bit 4 of the mask drops the delay, bit 8 drops the type.
        @JvmStatic
        fun showNotification(notification: NotificationView, title: String?, message: String?, delay: Long, type: String?, mask: Int) {
            var delayMillis = delay
            var level = type
            if (mask and 4 != 0) {
                delayMillis = 0
            }
            if (mask and 8 != 0) {
                level = null
            }
            // Detail is always null on this path; only direct callers of showInternal can pass
            // one.
            notification.showInternal(delayMillis, title, message, level, null)
        }
    }
}
