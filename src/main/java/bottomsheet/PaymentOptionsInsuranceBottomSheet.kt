package bottomsheet

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.activity.results.CallbackRouter
import app.databinding.PaymentOptionsBinding
import app.ui.widgets.AnimationEndListener
import br.com.dormerix.zonaazul.model.form.InsurerPaymentOption
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import sheets.SheetDismissListener

/**
 * The insurance quote's payment-options sheet, laid over the activity's content. [showOptions]
 * lists the quote's options; a tap goes through CallbackRouter's option case, which opens the
 * option's screen or, for a PORTO_CARD, shows its sub-options on this sheet
 * ([suboptionsVisible], [canBack]: back returns to the options). [listener] carries the screen to
 * that case; the dismiss listener hears the sheet close.
 */
class PaymentOptionsInsuranceBottomSheet(context: Activity) : FrameLayout(context) {

    val binding: PaymentOptionsBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_payment_options, this, true)!!
    /** The sheet's header: its title and back arrow. */
    val header: PaymentOptionsBinding get() = binding
    var activity: Activity = context
    var listener: Any? = null
    var dismissEventListener: SheetDismissListener? = null
    var options: List<InsurerPaymentOption>? = null
    var adapter: OptionsAdapter? = OptionsAdapter()
    var suboptionsVisible = false
    var animating = false
    var showing = false

    /** [showing] under the name the quote's result handler reads (TaggedDispatcher kind 21). */
    val isShowing: Boolean
        get() = showing

    val canBack: Boolean get() = suboptionsVisible

    init {
        binding.overlay.setOnClickListener { dismiss(true) }
        binding.backButton.setOnClickListener { showOptions(options, activity) }
    }

    fun setDismissEventListener(listener: SheetDismissListener?) {
        dismissEventListener = listener
    }

    fun showOptions(options: List<InsurerPaymentOption>?, activity: Activity) {
        this.activity = activity
        this.options = options
        suboptionsVisible = false
        adapter?.submit(options)
        header.setSuboptionsVisible(false)
        header.setTitle(context.getString(R.string.ui_payment_options_title))
        if (showing) return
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
        dismissEventListener?.onDismiss()
    }

    /** Slides the sheet in or out over 300 ms; AnimationEndListener kind 5 finishes the hide. */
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
        slide.setAnimationListener(AnimationEndListener(this, hide, 5))
        binding.sheet.startAnimation(slide)
        val fade = AlphaAnimation(if (hide) 1f else 0f, if (hide) 0f else 1f)
        fade.duration = 300L
        binding.overlay.startAnimation(fade)
    }

    /** The option rows: one per option, its title; a tap goes to CallbackRouter's option case. */
    inner class OptionsAdapter {
        fun submit(items: List<InsurerPaymentOption>?) {
            val rows = binding.options
            rows.removeAllViews()
            val router = CallbackRouter(this@PaymentOptionsInsuranceBottomSheet, 21)
            items?.forEachIndexed { index, option ->
                val row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, rows, false)
                row.findViewById<TextView>(android.R.id.text1)!!.text = option.title.orEmpty()
                row.setOnClickListener { router.onItemClick(it, option, index) }
                rows.addView(row)
            }
        }
    }
}
