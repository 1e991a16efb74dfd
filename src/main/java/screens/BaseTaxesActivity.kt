package screens

import android.content.Intent
import android.os.Bundle
import adapters.ActivationBalanceAdapter
import adapters.ActivationBalanceHeaderItem
import app.base.BaseActivity2
import app.databinding.ActivityVehicleTaxesBinding
import app.dispatch.AnalyticsTracker
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.TaxDebitOrder
import br.com.dormerix.zonaazul.model.TaxOrderRequest
import br.com.dormerix.zonaazul.model.TaxRequestDate
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleDebitStatus
import br.com.dormerix.zonaazul.model.VehicleTaxes
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R
import java.util.Date
import java.util.Locale

/**
 * Base of the view-based taxes checkout (VehicleLicensingActivity: licensing and CRLV). The screen
 * sets taxType, titleRes, logTag (its screen name) and bypassTracking before this onCreate, which
 * shows activity_vehicle_taxes for the intent's vehicle (else the default one) and asks for its
 * checkout (pendingAction PRE_CHECKOUT through the screen's dispatchRequest). The pay button opens
 * the payment confirmation (startPurchase 235); its result reaches onPaymentConfirmed, where the
 * screen posts the order. While an order is PROCESSING, its status is fetched again (FETCH_ORDER)
 * every DelayedRefresh.
 */
abstract class BaseTaxesActivity : BaseActivity2() {

    lateinit var binding: ActivityVehicleTaxesBinding

    @JvmField var bypassTracking: Boolean = false
    @JvmField var taxType: String? = null
    @JvmField var titleRes: Int = 0
    @JvmField var vehicle: Vehicle? = null
    /** The vehicle that the shown debit status is about. */
    @JvmField var statusVehicle: Vehicle? = null
    /** The user's document, sent with the order. */
    @JvmField var document: String? = null
    @JvmField var poll: Boolean? = null
    @JvmField var checkout: VehicleTaxesCheckout? = null
    @JvmField var taxOrder: TaxDebitOrder? = null
    @JvmField var pendingOrder: Order? = null
    @JvmField var debitStatus: VehicleDebitStatus? = null
    @JvmField var disclaimerItem: ActivationBalanceHeaderItem? = null
    /** PRE_CHECKOUT (load the checkout) or FETCH_ORDER (the order's status): what dispatchRequest sends. */
    @JvmField var pendingAction: String? = null
    /** Set when the order request was sent. */
    @JvmField var orderPlaced: Boolean = false
    /** Set by a failed request: the checkout is loaded again when the screen comes back. */
    @JvmField var requestFailed: Boolean = false
    /** Whether the list shows the debits that each tax groups (a tapped tax toggles it). */
    @JvmField var debitsExpanded: Boolean = false
    /** The last order status reported, so that each is tracked once. */
    private var trackedStatus: String? = null

    /** Sends the request of pendingAction; forceReload shows the loading first. */
    abstract fun dispatchRequest(forceReload: Boolean)

    /** The error status's retry. */
    abstract fun onRetryCheckout()

    abstract fun onPaymentMethodChanged(selectedPaymentId: Long?)

    /** The payment chosen in the confirmation: the screen posts its order. */
    abstract fun onPaymentConfirmed(paymentRequest: OrderPaymentRequest?, fingerprint: PaymentFingerprintBody?)

    /** Shows the checkout's taxes and status; forceUpdate drops the checkout first. */
    abstract fun updateTaxes(forceUpdate: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A screen that closed before this (nothing to load) shows and asks for nothing.
        if (isFinishing) return
        val b = ActivityVehicleTaxesBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.getRoot())
        b.toolbar.getTitleView().setText(titleRes)
        setSupportActionBar(b.toolbar.getToolbar())
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        b.retryButton.setOnClickListener { onRetryCheckout() }
        b.payButton.setOnClickListener { startPayment() }
        vehicle = intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA") ?: SessionManager2.getDefaultVehicle(this)
        statusVehicle = vehicle
        document = SessionManager2.getCurrentUser()?.document
        if (!bypassTracking) AnalyticsTracker.getInstance(this).trackView(this, screenName)
        pendingAction = "PRE_CHECKOUT"
        // Without a vehicle there is no checkout to ask for (and no loading to wait on).
        if (vehicle != null) dispatchRequest(true)
    }

    override fun onRestart() {
        super.onRestart()
        if (requestFailed) {
            requestFailed = false
            onRetryCheckout()
        }
    }

    final override fun showLoading() {
        runOnUiThread { binding.loadingView.show() }
    }

    final override fun hideLoading() {
        runOnUiThread { binding.loadingView.hide() }
    }

    fun showNotificationMessage(data: Intent?) = handleNotificationIntent(data)

    fun showDebitStatus(status: VehicleDebitStatus?) = binding.setDebitStatus(status)

    /** The payment confirmation for the checkout's total, with its preferred payment method. */
    fun startPayment() {
        val current = checkout ?: return
        val type = taxType?.uppercase(Locale.ROOT)
        val request = ProductBuyRequest()
        request.paymentMethod = current.preferredPaymentMethod
        request.message = current.preferredPaymentMethod?.message
        request.marketPlaceValue = current.total
        request.paymentType = type
        request.productOrder = BaseActivity2.buildProductOrder(null, null, current.total, current.totalDisplay, type)
        request.serviceFee = current.serviceFee
        // Paid by PIX or bank slip (the confirmation's other ways), the order goes out from their screens, as the IPVA's does.
        val order = TaxOrderRequest()
        order.document = document
        order.registrationPlate = vehicle?.registrationPlate
        order.ownersDocument = vehicle?.ownersDocument
        order.registrationCode = vehicle?.renavam
        order.state = vehicle?.state
        order.subtotal = current.subtotal
        request.bundleExtra = Bundle().apply { putParcelable("taxOrderRequest", order) }
        startPurchase(request, 235)
    }

    override fun submitPayment(request: OrderPaymentRequest?, body: PaymentFingerprintBody?) {
        super.submitPayment(request, body)
        if (request != null) onPaymentConfirmed(request, body)
    }

    /** The order after its card authentication: the checkout shows where it stands. */
    override fun onOrderCreated(order: Order?) {
        pendingAction = "PRE_CHECKOUT"
        dispatchRequest(false)
    }

    /**
     * The reference date header of the list (dd/MM/yyyy, with the loading flag): a null date drops
     * the header; an existing header gets the new date in place.
     */
    fun updateReferenceDate(adapter: ActivationBalanceAdapter, date: Date?, loading: Boolean) {
        if (date == null) {
            adapter.clearHeaders()
            return
        }
        val text = String.format(getString(R.string.reference_date), DateUtils.format("dd/MM/yyyy", date))
        val requestDate = TaxRequestDate(text, loading)
        if (adapter.headerItems.isEmpty()) {
            adapter.addHeader(ActivationBalanceHeaderItem(requestDate, 2, R.layout.header_vehicle_taxes_request_date, 187))
        } else {
            adapter.headerItems[0].data = requestDate
            adapter.notifyItemChanged(0)
        }
    }

    /**
     * A fetched order: an approved one replaces the shown order, any other status updates its id,
     * status and texts. The debit status shows the result.
     */
    fun updateTaxOrder(order: TaxDebitOrder?) {
        val current = taxOrder
        if (order != null && current != null && current !== order) {
            if (order.status.equals("PAYMENT_APPROVED", ignoreCase = true)) {
                taxOrder = order
            } else {
                current.copyStatusFrom(order)
            }
        }
        val status = debitStatus ?: return
        status.taxDebitOrder = taxOrder
        showDebitStatus(status)
    }

    /**
     * After an order reply (DelayedRefresh): a PROCESSING order is fetched again. Otherwise, right
     * after an order was placed (afterOrder) or fetched, the checkout is loaded again to show where
     * it stands. A paid or declined order is tracked once.
     */
    fun checkOrderStatus(afterOrder: Boolean) {
        val status = taxOrder?.status ?: return
        if (status == "PROCESSING") {
            pendingAction = "FETCH_ORDER"
            dispatchRequest(false)
            return
        }
        val paid = status == "PAYMENT_APPROVED" || status == "APPROVED"
        if ((paid || status == "PAYMENT_REJECTED") && trackedStatus != status) {
            trackedStatus = status
            AnalyticsTracker.getInstance(this).trackAction(screenName, taxType, "view",
                    if (paid) "payment-accepted" else "payment-declined", null, false)
        }
        if (afterOrder || pendingAction == "FETCH_ORDER") {
            pendingAction = "PRE_CHECKOUT"
            dispatchRequest(false)
        }
    }

    /** A tapped tax that groups debits shows or hides them (ItemCallback 28). */
    fun toggleDebits(item: Any?, position: Int) {
        if ((item as? VehicleTaxes)?.debits == null) return
        debitsExpanded = !debitsExpanded
        (binding.taxesList.adapter as? ActivationBalanceAdapter)?.toggleSection(position)
    }
}
