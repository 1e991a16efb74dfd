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
import app.payment.PaymentOverlay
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
class PaymentOptionsInsuranceBottomSheet(context: Activity) : PaymentOverlay(context, 5) {

    /** The sheet's header: its title and back arrow. */
    val header: PaymentOptionsBinding get() = binding
    var listener: Any? = null
    @JvmField var dismissEventListener: SheetDismissListener? = null
    var options: List<InsurerPaymentOption>? = null
    var adapter: OptionsAdapter? = OptionsAdapter()
    var suboptionsVisible = false

    /** [showing] under the name the quote's result handler reads (TaggedDispatcher kind 21). */
    val isShowing: Boolean
        get() = showing

    val canBack: Boolean get() = suboptionsVisible

    init {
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
        slideIn(activity)
    }

    /** The dismiss listener hears the close at once, slid out or not. */
    override fun onDismiss(animate: Boolean) {
        dismissEventListener?.onDismiss()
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
