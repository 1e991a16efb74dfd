package br.com.dormerix.zonaazul.activity.tag.old

import adapters.FormInputListener
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.BindingItemAdapter
import app.adapters.TollTagOptionsClickListener
import app.base.BaseActivity2
import app.dispatch.TaggedDispatcher
import databinding.TollTagAutoRechargeOptionsBinding
import decoration.SpacingItemDecoration
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.TollTagBillingConfiguration
import br.com.dormerix.zonaazul.model.TollTagBillingOptions
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R

/**
 * Shows up to four auto-recharge billing options and returns the choice and payment data by adding
 * extras to its own launching intent.
 */
class TollTagAutoRechargeOptionsActivity: BaseActivity2() {
    /** The payment method of the last purchase confirmation (421), and whether it was dismissed. */
    var inputValue: PaymentMethod? = null
    var retryRequested = false

    private lateinit var optionsAdapter: BindingItemAdapter
    var selectedOption: TollTagBillingOptions? = null
    var paymentMethod: PaymentMethod? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<TollTagAutoRechargeOptionsBinding>(
            this,
            R.layout.activity_toll_tag_auto_recharge_options
        )

        val header = binding.header
        val options = binding.optionsList
        // Top padding equals the status bar height, so the header starts below it.
        header.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0)

        val footerDefaultMargin = 30f
        // Bottom margin is the navigation bar height plus 30dp. For example, a 48px bar and
        // dpToPx(30) = 60 give 108px.
        val footerMargin = AppUtils
            .getNavigationBarHeight(this) + AppUtils.dpToPx(footerDefaultMargin).toInt()
        val footer = binding.footer
        val params = footer.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = footerMargin
        footer.layoutParams = params

        // The class loader is set before reading so the custom Parcelable can be unparcelled. API
        // 33+ uses the typed getter.
        intent.setExtrasClassLoader(TollTagBillingOptions::class.java.classLoader)
        selectedOption = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("selectedOption", TollTagBillingOptions::class.java)
        else intent.getParcelableExtra<TollTagBillingOptions>("selectedOption")

        intent.setExtrasClassLoader(TollTagBillingConfiguration::class.java.classLoader)
        val billingConfiguration: TollTagBillingConfiguration? = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("tollTagBillingConfiguration", TollTagBillingConfiguration::class.java)
        else intent.getParcelableExtra<TollTagBillingConfiguration>("tollTagBillingConfiguration")
        // Without a billing configuration the screen closes at once and sets no result.
        if (billingConfiguration == null) {
            this.finish()
            return
        }

        paymentMethod = billingConfiguration.paymentMethod

        binding.closeButton.setOnClickListener(TollTagOptionsClickListener(this, 0))

        val optionsCount = IntArray(1)
        optionsCount[0] = 0
        optionsAdapter = BindingItemAdapter(this, optionsCount)

        options.layoutManager = GridLayoutManager(this, 2)
        options.addItemDecoration(
            SpacingItemDecoration(
                AppUtils.dpToPx(5f).toInt(),
                AppUtils.dpToPx(5f).toInt(),
                0,
                AppUtils.dpToPx(10f).toInt(),
                true
            )
        )

        options.adapter = optionsAdapter
        optionsAdapter.formInputListener = FormInputListener(TaggedDispatcher(this, 3)::onSelection)

        val billingOptions = billingConfiguration.billingConfigurationOptions
        // Caps the list at indexes 0..3. Six options show four, and an empty list gives -1, so the
        // loop never runs.
        val lastIndex = Math.min(billingOptions.size - 1, 3)
        var billingIndex = 0
        val billingOptionsList = ArrayList<kotlin.Any>()

        while (billingIndex <= lastIndex) {
            billingOptionsList.add(billingOptions[billingIndex])
            ++billingIndex
        }

        // An option passed in the intent wins. Otherwise the first shown option is chosen, or null
        // if none exist.
        if (selectedOption == null) {
            selectedOption = if (!billingOptionsList.isEmpty()) billingOptionsList[0] as TollTagBillingOptions else null
        }

        optionsAdapter.setItems(billingOptionsList)

        footer.setOnClickListener(TollTagOptionsClickListener(this, 1))
    }

    override fun submitPayment(request: OrderPaymentRequest?, body: PaymentFingerprintBody?) {
        // A null request leaves the screen open and sets no result.
        if (request == null)
            return

        // The result is the launching intent itself, so its original extras are returned too.
        intent.putExtra("tollTagBillingOptions", selectedOption)
        intent.putExtra("orderPaymentRequest", request)
        setResult(Activity.RESULT_OK, intent)

        // The result is set before leaving, because onBackPressed finishes the activity.
        onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 235 is the payment step's result. On success the chosen option and a "TAG" buy request
        // go back to the caller.
        if (requestCode == 235 && resultCode == Activity.RESULT_OK) {
            paymentMethod = data?.let {
                it.setExtrasClassLoader(PaymentMethod::class.java.classLoader)
                if (Build.VERSION.SDK_INT >= 33) it.getParcelableExtra("paymentMethod", PaymentMethod::class.java)
                else it.getParcelableExtra<PaymentMethod>("paymentMethod")
            }
            val orderProduct: ProductOrder? = data?.let {
                it.setExtrasClassLoader(ProductOrder::class.java.classLoader)
                if (Build.VERSION.SDK_INT >= 33) it.getParcelableExtra("productOrder", ProductOrder::class.java)
                else it.getParcelableExtra<ProductOrder>("productOrder")
            }

            intent.putExtra("tollTagBillingOptions", selectedOption)

            val buyRequest = ProductBuyRequest()
            buyRequest.paymentMethod = paymentMethod
            buyRequest.productOrder = orderProduct
            buyRequest.paymentType = "TAG"

            intent.putExtra("productBuyRequest", buyRequest)
            intent.putExtra("selectedOption", selectedOption)

            setResult(Activity.RESULT_OK, intent)
            finish()
            animateOut()
        } else if (requestCode == 321 && resultCode == Activity.RESULT_OK) {
            paymentMethod = data?.let {
                it.setExtrasClassLoader(PaymentMethod::class.java.classLoader)
                if (Build.VERSION.SDK_INT >= 33) it.getParcelableExtra("paymentMethod", PaymentMethod::class.java)
                else it.getParcelableExtra<PaymentMethod>("paymentMethod")
            }
            val orderProduct: ProductOrder? = data?.let {
                it.setExtrasClassLoader(ProductOrder::class.java.classLoader)
                if (Build.VERSION.SDK_INT >= 33) it.getParcelableExtra("productOrder", ProductOrder::class.java)
                else it.getParcelableExtra<ProductOrder>("productOrder")
            }

            val message = Message(
                getString(R.string.global_confirmation),
                String.format(getString(R.string.toll_tag_product_dialog_message), DateUtils.formatCurrency(selectedOption?.chargeValue, false))
            )

            paymentMethod?.message = message

            val buyRequest = ProductBuyRequest().apply {
                this.paymentMethod = this@TollTagAutoRechargeOptionsActivity.paymentMethod
                this.message = message
                productOrder = orderProduct
                paymentType = "TAG"
            }
            startPurchase(buyRequest, 235)
        } else if (requestCode == 421) {
            if (resultCode == Activity.RESULT_OK) {
                val buyRequest = data?.let {
                    it.setExtrasClassLoader(ProductBuyRequest::class.java.classLoader)
                    if (Build.VERSION.SDK_INT >= 33) it.getParcelableExtra("productBuyRequest", ProductBuyRequest::class.java)
                    else it.getParcelableExtra<ProductBuyRequest>("productBuyRequest")
                }
                paymentMethod = buyRequest?.paymentMethod

                val message = Message(
                    getString(R.string.global_confirmation),
                    String.format(getString(R.string.toll_tag_product_dialog_message), DateUtils.formatCurrency(selectedOption?.chargeValue, false))
                )

                paymentMethod?.message = message
                buyRequest?.paymentMethod = paymentMethod
                this.inputValue = buyRequest?.paymentMethod

                startPurchase(buyRequest, 235)
            } else {
                retryRequested = true
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        animateOut()
    }
}
