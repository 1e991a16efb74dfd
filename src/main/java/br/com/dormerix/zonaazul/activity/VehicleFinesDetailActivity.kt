package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import android.view.View

import app.base.VehicleFinesClickListener
import app.base.VehicleFinesDetailRunnable
import app.base.BaseVehicleDebitsActivity
import app.events2.BookingAvailabilityCards
import app.payment.PaymentPresenter
import app.sheet.PaymentOptionsInfoSheet
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.TaxDebitInfo
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout
import br.com.jalravo.R

import com.google.gson.Gson

/**
 * One traffic fine of VehicleFinesActivity (its extras: VEHICLE_EXTRA and the fine as JSON under
 * "taxDebitInfo"): its reference code (copied by the copy button), its open order, and its payment
 * through the debit screens' checkout (the pay button: VehicleFinesClickListener; the options
 * sheet's callbacks: BookingAvailabilityCards).
 */
class VehicleFinesDetailActivity : BaseVehicleDebitsActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    var taxDebitInfo: TaxDebitInfo? = null
    var selectedPaymentMethod: PaymentMethod? = null
    var selectedPaymentData: Any? = null
    var isPaymentReset: Boolean = false
    var redeemCode: String? = null
    /** Cleared when the payment options open, so that repeated taps do nothing. */
    @JvmField
    var purchaseEnabled: Boolean = true

    /** The checkout, the payment options sheet and its fee sheet under the names their callers use. */
    val vehicleTaxesCheckout: VehicleTaxesCheckout? get() = checkout
    val paymentPresenter: PaymentPresenter? get() = paymentSheet
    val paymentOptionsSheet: PaymentPresenter? get() = paymentSheet
    val paymentOptionsInfoBottomSheet: PaymentOptionsInfoSheet get() = progressView!!

    override fun onCreate(savedInstanceState: Bundle?) {
        taxType = "fines"
        titleRes = R.string.vehicle_fines_detail_title
        taxDebitInfo = Gson().fromJson(intent.getStringExtra("taxDebitInfo"), TaxDebitInfo::class.java)
        super.onCreate(savedInstanceState)
        paymentSheet?.setDismissEventListener(BookingAvailabilityCards(this, 0))
        binding.loadingButton.visibility = View.VISIBLE
        binding.loadingButton.setOnClickListener(VehicleFinesClickListener(this, 2))
        binding.toolbar.getHelpButton().setOnClickListener(VehicleFinesClickListener(this, 0))
        binding.debitsButton.setOnClickListener(VehicleFinesClickListener(this, 1))
        updateView(false)
    }

    /** The fine's code and its order; loading keeps the pay button waiting. */
    fun updateView(loading: Boolean) {
        order = taxDebitInfo?.order?.let { Order().apply { id = it.id; status = it.status; category = it.category } }
        binding.documentInfo.getRoot().text = taxDebitInfo?.referenceCode
        binding.debitsButton.visibility = if (order != null) View.VISIBLE else View.GONE
        runOnUiThread(VehicleFinesDetailRunnable(this, if (loading) 2 else 1))
    }

    /** The help center's page of the category. */
    fun openInfo(category: String?, query: String?) = openHelpCenter(category, query)

    /** The fine's open order: its pending payment. */
    fun openOrder(order: Order) = openPendingPayment(order)

    /** The checkout of this fine (the base's PRE_CHECKOUT); the pay button shows its options. */
    override fun loadDebits() {
        updateView(true)
        nextStep = "PRE_CHECKOUT"
        processNextStep(false)
    }

    /** The checkout is loaded: the pay button opens its options. */
    override fun onCheckoutLoaded() {
        runOnUiThread(VehicleFinesDetailRunnable(this, 1))
        purchaseEnabled = true
    }

    override fun onDebitsClicked(v: View) {
        order?.let { openOrder(it) }
    }

    override fun showEmptyState(visible: Boolean) {
        binding.errorView.container.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
