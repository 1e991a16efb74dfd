/*
 * Shows a cancel-confirmation panel filled from intent extras and slides it up from the bottom
 * when the activity starts. onCreate binds the layout, gives each control a listener or callback
 * that carries this activity and a fixed number, and applies an optional HTML title and message, a
 * button style and an icon. onStart then calls animateDismiss(true).
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.os.Bundle
import android.text.Html
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import callbacks.ConfirmCallback
import databinding.DialogCancelBinding
import listeners.DialogClickListener
import app.ui.widgets.AnimationEndListener
import app.ui.widgets.TouchListener

class CancelDialog : BaseActivity2() {

    lateinit var binding: DialogCancelBinding

    /**
     * Set by the first animateDismiss call; while it is true, further calls return without
     * animating.
     */
    var dismissing = false
    var flags = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_cancel)
        // Bottom padding equals AppUtils.getNavigationBarHeight, so the container's content sits
        // above that strip.
        binding.container.setPadding(0, 0,0, AppUtils.getNavigationBarHeight(this))
        binding.actionButtons.setConfirmListener(ConfirmCallback(this, 13))

        binding.closeButton.setOnClickListener(DialogClickListener(this, 2))

        intent.getStringExtra("title")?.let { binding.titleText.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }
        intent.getStringExtra("message")?.let { binding.messageText.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }

        binding.actionButtons.setStyle(intent.getStringExtra("style"))
        // A missing icon extra yields 0, and only positive values are used as drawable resource
        // ids.
        intent.getIntExtra("icon", 0).takeIf { it > 0 }?.let { res ->
            binding.setIcon(getDrawable(res))
        }
        binding.root.setOnTouchListener(TouchListener(this, 12))
    }

    override fun onStart() {
        super.onStart()
        animateDismiss(true)
    }

    // Slides the content panel in when show is true, out otherwise; runs only once
    fun animateDismiss(show: Boolean) {
        if (dismissing) return
        dismissing = true

        binding.contentLayout.clearAnimation()
        // Y offsets are fractions of the panel's own height. With show true the panel moves from 1
        // to 0, so a 400 px panel starts 400 px below its place and ends in it; hiding runs the
        // reverse.
        val translate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, if (show) 1f else 0f, Animation.RELATIVE_TO_SELF, if (show) 0f else 1f
        )
        translate.duration = 300
        translate.interpolator = DecelerateInterpolator(1.5f)
        translate.setAnimationListener(AnimationEndListener(show, this, 6))
        binding.contentLayout.startAnimation(translate)
    }
}
