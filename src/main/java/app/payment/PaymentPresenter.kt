package app.payment

import android.app.Activity
import android.os.Handler
import android.os.Looper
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
import app.paymentsheet.PaymentOptionsListener
import app.ui.widgets.AnimationEndListener
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R
import options.PaymentDelayedTask
import sheets.SheetDismissListener

/**
 * The payment-options sheet of a checkout (vehicle debts, fine appeals), laid over the activity's
 * content. [show] lists the options; a tap goes through CallbackRouter kind 20: an option with a
 * discount, service fee or transaction cost opens its breakdown page (told to [listener] as a
 * click), whose continue button confirms it; any other option closes the sheet and is confirmed
 * to [listener] 200 ms later (PaymentDelayedTask). Back steps from the breakdown to the list.
 */
class PaymentPresenter(context: Activity) : PaymentOverlay(context, 4) {

    var listener: PaymentOptionsListener? = null
    var callback: SheetDismissListener? = null
    var selectedOption: PaymentOption? = null
    var options: List<PaymentOption> = emptyList()
    var category: String? = null

    /** On the breakdown page, back returns to the list. */
    val canBack: Boolean
        get() = binding.details.visibility == View.VISIBLE

    init {
        binding.backButton.setOnClickListener { goBack() }
        binding.confirmButton.setOnClickListener {
            dismiss(true)
            Handler(Looper.getMainLooper()).postDelayed(PaymentDelayedTask(this, 0), 200L)
        }
    }

    /** The screen that hears the option clicks and confirmations. */
    fun setDismissEventListener(listener: PaymentOptionsListener?) {
        this.listener = listener
    }

    /** [show] for the screens that hand the options untyped (TaskRunner 25). */
    @Suppress("UNCHECKED_CAST")
    fun showOptions(activity: Activity, options: List<*>?, category: String) {
        show(activity, (options ?: emptyList<PaymentOption>()) as List<PaymentOption>, category)
    }

    /** The screen picks [option] for the user (TaskRunner 20, 21, 26): the same as a tap on its row. */
    fun selectOption(activity: Activity, option: PaymentOption?) {
        this.activity = activity
        CallbackRouter(this, 20).onItemClick(null, option, 0)
    }

    fun show(activity: Activity, options: List<PaymentOption>, category: String) {
        this.activity = activity
        this.options = options
        this.category = category
        selectedOption = null
        val rows = binding.options
        rows.removeAllViews()
        val router = CallbackRouter(this, 20)
        options.forEachIndexed { index, option ->
            val row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, rows, false)
            row.findViewById<TextView>(android.R.id.text1)!!.text = option.paymentType.orEmpty()
            row.findViewById<TextView>(android.R.id.text2)!!.text = money(option.total)
            row.setOnClickListener { router.onItemClick(it, option, index) }
            rows.addView(row)
        }
        goBack()
        slideIn(activity)
    }

    /** The breakdown page of [option]: what makes up its total. */
    fun showDetails(option: PaymentOption) {
        val lines = ArrayList<String>()
        option.subtotal?.let { lines.add(context.getString(R.string.ui_payment_subtotal, money(it))) }
        option.discount?.let { lines.add(context.getString(R.string.ui_payment_discount, money(it))) }
        option.serviceFee?.let { lines.add(context.getString(R.string.ui_payment_service_fee, money(it))) }
        option.transactionCost?.let { lines.add(context.getString(R.string.ui_payment_transaction_cost, money(it))) }
        lines.add(context.getString(R.string.ui_payment_total, money(option.total)))
        binding.breakdown.text = lines.joinToString("\n")
        binding.setTitle(option.paymentType.orEmpty())
        binding.setSuboptionsVisible(true)
        binding.options.visibility = View.GONE
        binding.details.visibility = View.VISIBLE
    }

    fun goBack() {
        binding.setTitle(context.getString(R.string.ui_payment_options_title))
        binding.setSuboptionsVisible(false)
        binding.details.visibility = View.GONE
        binding.options.visibility = View.VISIBLE
    }

    /** A slid-out sheet tells [callback] when AnimationEndListener kind 4 ends the slide; one closed at once, here. */
    override fun onDismiss(animate: Boolean) {
        if (!animate) callback?.onDismiss()
    }

    private fun money(value: Float?): String = if (value == null) "" else DateUtils.formatCurrency(value, false)
}
