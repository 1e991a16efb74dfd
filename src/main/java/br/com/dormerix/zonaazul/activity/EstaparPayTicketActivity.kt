/*
 * Pays a parking ticket. It looks up the checkout for a barcode and plate, shows the price,
 * submits the payment, and then follows the resulting order until it finishes, is rejected or is
 * canceled. Requests are posted on EventBus as holder objects, and each @Subscribe handler acts
 * only when its event's request equals the stored holder. Checkout replies go through
 * updateCheckoutView, and order replies go through handleOrderStatus, which can post another
 * request. Results from the update dialog (450) and from the pending-payment screens (332, 321,
 * 235) restart the lookup, and dispatchRequest needs orderType, and for orders orderId, set first.
 */
package br.com.dormerix.zonaazul.activity

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import result.ApiResult
import app.base.BaseActivity2
import app.base.TicketContent
import br.com.dormerix.zonaazul.activity.dialog.ParkingUpdateDialog
import br.com.dormerix.zonaazul.model.EstaparPayValetViewModel
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.ParkingCheckout
import br.com.dormerix.zonaazul.model.ParkingCheckoutRequest
import br.com.dormerix.zonaazul.model.ParkingOrder
import br.com.dormerix.zonaazul.model.ParkingOrderRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.ValetStatus
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import br.com.jalravo.databinding.ActivityEstaparPayTicketBinding
import app.api.callback.CheckoutHolder
import app.api.callback.DeniedFailure
import app.api.callback.InvoiceIdHolder
import app.api.callback.NetworkFailureEvent
import app.api.callback.TicketNotFoundEvent as ParkingCheckoutErrorEvent
import app.api.callback.ParkingCheckoutEvent
import app.api.callback.TicketAlreadyPaidEvent
import app.api.callback.TicketPaidAndExitedEvent
import app.api.callback.ParkingOrderPlacedEvent
import app.api.callback.ParkingOrderLoadedEvent
import app.api.callback.ParkingOrderRequestHolder
import app.api.callback.ZoneListFailure
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session2.SessionManager2
import java.util.Locale

/**
 * Shared state: orderType picks the next lookup, the three holders tie replies to their requests,
 * and parkingCheckout and parkingOrder hold the latest replies that the views and handlers read.
 */
class EstaparPayTicketActivity : BaseActivity2() {

    private lateinit var binding: ActivityEstaparPayTicketBinding
    /**
     * The last checkout lookup posted, compared with == in the checkout, already-paid,
     * paid-and-exited, not-found and network-failure handlers.
     */
    private var checkoutRequest: CheckoutHolder? = null
    /**
     * The last payment posted, matched by the ParkingOrderPlacedEvent and DeniedFailure handlers.
     */
    private var paymentRequest: ParkingOrderRequestHolder? = null
    /**
     * The last order lookup posted, matched by the ParkingOrderLoadedEvent and ZoneListFailure
     * handlers.
     */
    private var orderRequest: InvoiceIdHolder? = null
    private var parkingOrder: ParkingOrder? = null
    private var parkingCheckout: ParkingCheckout? = null
    private var barcode: String? = null
    /**
     * Order id for the next "ORDER" lookup; it comes from the checkout's pendingOrderId or from a
     * loaded order's id.
     */
    private var orderId: Long? = null
    /**
     * Prefix that chooses what dispatchRequest posts; while it is null, dispatchRequest does
     * nothing.
     */
    private var orderType: String? = null
    /**
     * Order awaiting payment, bound to the pending-order row; tapping that row opens its payment
     * screen.
     */
    private var pendingOrder: Order? = null
    private val viewModel: EstaparPayValetViewModel by viewModels()
    /**
     * Result code set before handing off to the valet screen.
     */
    private val valetResultCode = 299

    /** The base's selected vehicle, the one the ticket is paid for. */
    private var vehicle: Vehicle?
        get() = selectedVehicle
        set(value) { selectedVehicle = value }

    /** The base's refresh flag, set after each failure or answered payment. */
    private var updateView: Boolean
        get() = needsRefresh
        set(value) { needsRefresh = value }

    /** Set once the app bar is the action bar. */
    private var isToolbarMenuEnabled = false

    private fun presentHelpCenter() = openHelpCenter("ESTAPAR", null)

    /** The pending order's payment screen (Pix or bank slip); its answer comes back to onActivityResult. */
    private fun presentBarcode(order: Order) = openPendingPayment(order)

    /** Reads another ticket. */
    private fun presentBarcodeScan() {
        startActivity(Intent(this, EstaparPayScanTicketActivity::class.java))
        applyEnterTransition()
        finish()
    }

    private fun showRequestError(result: ApiResult) = DialogUtils.showRequestError(this, result, 1, screenName)

    /**
     * The prefix test is case-sensitive. A value starting with neither "ORDER" nor "CHECKOUT"
     * shows the loading state without posting anything, so the loading state stays on.
     */
    fun dispatchRequest(showLoading: Boolean) {
        orderType?.let {
            if (showLoading) showLoading()

            when {
                it.startsWith("ORDER", false) -> {
                    // A new holder replaces the stored one, so replies are matched against the
                    // most recent order lookup.
                    orderRequest = InvoiceIdHolder(orderId)
                    EventBus.getDefault().post(orderRequest)
                }
                it.startsWith("CHECKOUT", false) -> {
                    // The checkout is keyed by the scanned barcode and the selected vehicle's
                    // plate, and either can be null.
                    val request = ParkingCheckoutRequest(barcode, vehicle?.registrationPlate)
                    checkoutRequest = CheckoutHolder(request)
                    EventBus.getDefault().post(checkoutRequest)
                }
            }
        }
    }

    override fun showLoading() {
        // Posted to the UI thread so event handlers can call it from whichever thread delivers the
        // event.
        runOnUiThread { binding.loading = true }
    }

    override fun hideLoading() {
        runOnUiThread { binding.loading = false }
    }

    /**
     * A 409 response opens the update dialog under request 450, and its RESULT_OK starts a new
     * checkout lookup in onActivityResult. Any other failure, including a null error, shows an
     * error dialog.
     */
    fun onRequestFailed(error: ApiResult?) {
        hideLoading()

        val response = error?.response

        if (error != null && response != null && response.code() == 409) {
            startActivityForResult(Intent(this, ParkingUpdateDialog::class.java), 450)
        } else {
            DialogUtils.showError(this, error, 1, screenName)
        }

        updateView = true
    }

    override fun submitPayment(request: OrderPaymentRequest?, body: PaymentFingerprintBody?) {
        // A null request returns before the base method is called.
        if (request == null) return

        super.submitPayment(request, body)

        showLoading()
        // The order id sent is the checkout's preCheckoutId. The reply arrives as
        // ParkingOrderPlacedEvent on success or DeniedFailure on refusal.
        if (validatePayment(request.paymentMethod, request, body)) {
            val data = ParkingOrderRequest(
                    orderId = parkingCheckout?.preCheckoutId,
                    paymentMethodId = request.methodId,
                    token = request.token,
                    paymentType = request.tokenType,
                    tfa = request.tfa,
                    couponCode = request.redeemCode,
                    processor = request.walletCardProcessor,
                    cardType = request.walletCardType,
                    walletPayload = null,
                    paymentAuthentication = body
            )
            paymentRequest = ParkingOrderRequestHolder(data).also {
                EventBus.getDefault().post(it)
            }
            AnalyticsTracker.getInstance(this).logEvent("slide_to_pay")
        }
    }

    fun onCheckoutRetry(order: Order?) {
        // Reruns the checkout lookup with the loading state shown.
        orderType = "CHECKOUT"
        dispatchRequest(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result overwrites pendingOrder, with null when the intent lacks the extra.
        pendingOrder = data?.getParcelableExtra("pendingOrder")

        // The update dialog was confirmed, so the checkout is requested again.
        if (requestCode == 450 && resultCode == RESULT_OK) {
            orderType = "CHECKOUT"
            dispatchRequest(true)
            return
        }

        // Only the three pending-payment request codes with a Pix order are handled here.
        // needUpdate is checked before canceled, and canceled before approved. For example,
        // approved alone clears the pending order and repeats the last lookup type.
        if ((requestCode == 332 || requestCode == 321 || requestCode == 235) && pendingOrder != null && pendingOrder!!.paymentType == "PIX") {
            updateView = true

            val canceled = data?.getBooleanExtra("pendingPixCanceled", false) ?: false
            val approved = data?.getBooleanExtra("pendingPixApproved", false) ?: false
            val needUpdate = data?.getBooleanExtra("needUpdate", false) ?: false

            if (needUpdate) {
                pendingOrder = null
                binding.pendingOrder = null

                // Returns without dispatching; the next lookup waits for the dialog's answer under
                // request 450.
                startActivityForResult(Intent(this, ParkingUpdateDialog::class.java), 450)
                return
            } else if (canceled) {
                pendingOrder = null
                // A canceled Pix needs a fresh checkout, while an approved one keeps the previous
                // orderType, usually "ORDER", so the order's status is fetched again.
                orderType = "CHECKOUT"
            } else if (approved) {
                pendingOrder = null
            }

            binding.pendingOrder = pendingOrder
            dispatchRequest(true)
            return
        }

        // Other request codes, and Pix codes without a Pix pending order, fall through to the base
        // class.
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onBackPressed() {
        // The base back handling runs first. Both branches then reset isPaymentActivity on the
        // view model 1000 ms later.
        super.onBackPressed()

        if (viewModel.isPaymentActivity) {
            // In payment mode the shared checkout is cleared before the transition finishes.
            viewModel.parkingCheckout.value = null
            applyExitTransition()

            finishAfterTransition()
            viewModel.changeScreenStateAfterDelay(1000L) {
                viewModel.isPaymentActivity = false
            }

        } else {
            viewModel.changeScreenStateAfterDelay(1000L) {
                viewModel.isPaymentActivity = false
            }

            finish()
            applyExitTransition()
            AnalyticsTracker.getInstance(this).trackEvent(screenName, "parking", "click", "back", null, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_estapar_pay_ticket)

        screenName = AnalyticsTracker.screenName(null, R.string.screen_estapar_pay_ticket_detail, this)

        // Lifts the footer and retry button above the navigation bar.
        val margin = AppUtils.getNavigationBarHeight(this)
        binding.footerPrice.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = margin }
        binding.retryButton.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = margin }

        binding.toolbar.toolbar.run {
            setSupportActionBar(this)

            supportActionBar?.run { setDisplayHomeAsUpEnabled(true) }
            isToolbarMenuEnabled = true
        }
        binding.toolbar.setTitle(R.string.history_detail_pay_navigation_title)
        binding.toolbar.helpButton.setOnClickListener { presentHelpCenter() }

        // Intent extras win, and saved state fills in only a checkout or barcode that the intent
        // lacks.
        parkingCheckout = intent.getParcelableExtra("parkingCheckout")
        // Falls back to the session's vehicle when no vehicle extra is passed.
        vehicle = intent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA") ?: SessionManager2.getVehicle(this)

        binding.vehicle = vehicle
        updateView = true
        barcode = intent.getStringExtra("barcode")

        savedInstanceState?.let {
            if (parkingCheckout == null && it.containsKey("parkingCheckout")) {
                parkingCheckout = it.getParcelable("parkingCheckout")
            }

            if (barcode == null && it.containsKey("barcode")) {
                barcode = it.getString("barcode")
            }
        }

        binding.pendingOrderItem.root.setOnClickListener {
            val order = pendingOrder ?: return@setOnClickListener
            presentBarcode(order)
        }
        binding.newBarcode.setOnClickListener {
            presentBarcodeScan()
        }
        binding.retryButton.setOnClickListener {
            orderType = "CHECKOUT"
            dispatchRequest(true)
        }

        // The state arrives as an ordinal. -1 or any out-of-range value matches no constant and
        // selects REQUEST_VEHICLE_SCREEN.
        val stateInt = intent.getIntExtra("valetState", -1)
        val state = enumValues<ValetStatus>().find { it.ordinal == stateInt }
        if (state == null) {
            viewModel.screenState.value = ValetStatus.REQUEST_VEHICLE_SCREEN
        } else {
            viewModel.screenState.value = state
        }

        // Without a checkout from the intent or saved state, one is requested; otherwise it is
        // rendered right away.
        if (parkingCheckout == null) {
            showLoading()

            orderType = "CHECKOUT"
            dispatchRequest(true)

        } else {
            updateCheckoutView()
        }

        binding.promotionsComponent.setContent { TicketContent() }
    }

    @Subscribe
    fun onEvent(event: ParkingCheckoutEvent) {
        // Ignores replies to any request other than the last checkout lookup.
        if (checkoutRequest == event.request) {
            parkingCheckout = event.data
            hideLoading()
            updateCheckoutView()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so that recreation can render without a new lookup when the intent carries neither
        // value.
        outState.putParcelable("parkingCheckout", parkingCheckout)
        outState.putString("barcode", barcode)
        super.onSaveInstanceState(outState)
    }

    private fun handleOrderStatus(showLoading: Boolean) {
        // A null status counts as "OPEN", which does nothing, and statuses missing from the when
        // are ignored too. showLoading only affects the PROCESSING and PAYMENT_APPROVED lookup.
        val parkingOrder = parkingOrder ?: return
        val orderStatus = parkingOrder.status ?: "OPEN"

        when (orderStatus) {
            "OPEN" -> {}

            "PENDING" -> {
                hideLoading()
                orderId = this.parkingOrder?.id
                val data = this.parkingOrder ?: return

                // Copies the order's payment fields into an Order so the pending row can show it
                // and open its Pix or bank-slip screen.
                pendingOrder = Order().apply { id = data.id }
                pendingOrder?.qrCode = data.qrCode
                pendingOrder?.status = data.status
                pendingOrder?.category = data.category
                pendingOrder?.paymentType = data.paymentType
                pendingOrder?.paymentMethod = data.paymentMethod
                pendingOrder?.total = data.total
                pendingOrder?.remainingTime = data.remainingTime
                binding.pendingOrder = pendingOrder

                val eventParameters = Bundle()
                eventParameters.putString("msg", "")
                AnalyticsTracker.getInstance(this).logEventWithParams(eventParameters, "ticket_error")
            }

            "FINISHED" -> {
                // A finished valet order goes to the valet screen with CLEAR_TOP and SINGLE_TOP,
                // sets result 299, and this screen finishes.
                if (this.parkingOrder?.inValet == true) {
                    val eventParameters = Bundle()
                    val hasValet = parkingCheckout?.valet
                    eventParameters.putString("returning_valet", hasValet.toString())
                    AnalyticsTracker.getInstance(this).logEventWithParams(eventParameters, "valet_purchase")

                    val intent = Intent(this, EstaparPayVehicleValetActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra("TICKET_ORDER_EXTRA", this.parkingOrder)
                    setResult(valetResultCode, intent)
                    startActivity(intent)
                    applyEnterTransition()
                    finishAfterTransition()
                    viewModel.parkingCheckout.value = null
                    return
                }

                // Non-valet orders open the confirmation screen, and this activity is not
                // finished.
                val intent = Intent(this, EstaparPayTicketConfirmationActivity::class.java)
                intent.putExtra("TICKET_ORDER_EXTRA", this.parkingOrder)
                startActivity(intent)
                applyEnterTransition()

            }

            "PROCESSING",
            "PAYMENT_APPROVED" -> {
                // These statuses post the order lookup again, and its reply (ParkingOrderLoadedEvent)
                // comes back to handleOrderStatus. So the lookup repeats for as long as the status
                // stays PROCESSING or PAYMENT_APPROVED.
                orderId = this.parkingOrder?.id

                orderType = "ORDER"
                dispatchRequest(showLoading)
            }

            "PAYMENT_REJECTED" -> {
                // Shows the order's message as the error and keeps the screen open for another
                // payment attempt.
                hideLoading()
                binding.errorMessage = this.parkingOrder?.message
                updateView = true
                AnalyticsTracker.getInstance(this).logEvent("payment_processing_error")


            }

            "PAYMENT_CANCELED" -> {
                // A canceled payment needs a fresh checkout, which reloads the price.
                orderType = "CHECKOUT"
                dispatchRequest(true)
            }
        }
    }

    private fun updateCheckoutView() {

        // Valet checkouts are rendered only in CONFIRM_PAYMENT_SCREEN state. Otherwise they are
        // handed to the valet request screen with that state, which later renders them there, and
        // this screen finishes.
        if (parkingCheckout?.valet == true && viewModel.screenState.value != ValetStatus.CONFIRM_PAYMENT_SCREEN) {
            val intent = Intent(this, EstaparPayRequestVehicleValetActivity::class.java)
            intent.putExtra("parkingCheckout", parkingCheckout)
            intent.putExtra("barcode", barcode)
            intent.putExtra("valetState", ValetStatus.CONFIRM_PAYMENT_SCREEN.ordinal)
            startActivityForResult(intent, 280)
            applyEnterTransition()
            finishAfterTransition()
            return
        }

        // The view model holds the checkout only when it is a valet checkout, and null otherwise.
        viewModel.parkingCheckout.value = parkingCheckout.takeIf { it?.valet ?: false }

        // A pendingOrderId above 0 fetches that order without the loading state while rendering
        // goes on; null or 0 skips it.
        if (parkingCheckout?.pendingOrderId != null && parkingCheckout?.pendingOrderId!! > 0L) {
            orderId = parkingCheckout?.pendingOrderId
            orderType = "ORDER"
            dispatchRequest(false)
        }

        // A null checkout renders as not being an error.
        val error = parkingCheckout?.isError ?: false

        binding.checkout = parkingCheckout
        binding.isError = error

        if (parkingCheckout?.message != null && error) {
            val eventParameters = Bundle()
            eventParameters.putString("msg", parkingCheckout?.message)
            AnalyticsTracker.getInstance(this).logEventWithParams(eventParameters, "ticket_error")
        }
        // The title date is set only when a reference date exists.
        if (parkingCheckout == null || parkingCheckout?.referenceDate == null) return

        binding.titleDate = String.format(getString(R.string.reference_date), DateUtils.formatDateTime(parkingCheckout?.referenceDate).uppercase(Locale.getDefault()))
    }

    @Subscribe
    fun onEvent(event: TicketAlreadyPaidEvent) {
        // Reached when the lookup finds the ticket already paid, with the paid order as data.
        if (checkoutRequest == event.request) {
            hideLoading()

            val data = event.data ?: return

            parkingOrder = data

            // Same valet hand-off as for a finished order, with TICKET_ALREADY_PAID as the status
            // extra.
            if (data.inValet == true) {
                val intent = Intent(this,  EstaparPayVehicleValetActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("TICKET_STATUS_EXTRA", "TICKET_ALREADY_PAID")
                intent.putExtra("TICKET_ORDER_EXTRA", parkingOrder)
                setResult(valetResultCode, intent)
                startActivity(intent)
                applyEnterTransition()
                finishAfterTransition()
                viewModel.parkingCheckout.value = null
                return
            }

            // Non-valet paid tickets open the confirmation screen with the already-paid status,
            // and this screen stays.
            val intent = Intent(this, EstaparPayTicketConfirmationActivity::class.java)

            intent.putExtra("TICKET_STATUS_EXTRA", "TICKET_ALREADY_PAID")
            intent.putExtra("TICKET_ORDER_EXTRA", parkingOrder)
            startActivity(intent)
            applyEnterTransition()
        }
    }

    @Subscribe
    fun onEvent(event: TicketPaidAndExitedEvent) {
        // The ticket was paid and the vehicle has left; the confirmation screen gets
        // TICKET_PAID_AND_EXITED.
        if (event.request == checkoutRequest) {
            hideLoading()

            val data = event.data ?: return

            parkingOrder = data

            val intent = Intent(this, EstaparPayTicketConfirmationActivity::class.java)

            intent.putExtra("TICKET_STATUS_EXTRA", "TICKET_PAID_AND_EXITED")
            intent.putExtra("TICKET_ORDER_EXTRA", parkingOrder)
            startActivity(intent)
            applyEnterTransition()
        }
    }

    @Subscribe
    fun onEvent(event: ParkingCheckoutErrorEvent) {
        if (event.request == checkoutRequest) {
            hideLoading()
            // Copies the error's message and date into its checkout and marks it as an error
            // before rendering. If it.data is null, parkingCheckout becomes null, the setters are
            // skipped and the view renders without the error flag.
            event.data?.let {
                parkingCheckout = it.data
                parkingCheckout?.message = it.message
                parkingCheckout?.referenceDate = it.referenceDate
                parkingCheckout?.isError = true

                updateCheckoutView()
            }

            AnalyticsTracker.getInstance(this).logEvent("ticket_not_found")
        }
    }

    @Subscribe
    fun onEvent(event: NetworkFailureEvent) {
        if (event.request == checkoutRequest) {
            // A 417 is logged as payment unavailable at the garage; other failures log the plate
            // and message. Both hide the loading state and show the request error.
            if (event.response?.code() == 417) {
                AnalyticsTracker.getInstance(this).logEvent("garage_payment_unavailable")
            } else {
                val eventParameters = Bundle()
                eventParameters.putString("registration_plate", vehicle?.registrationPlate)
                eventParameters.putString("event_parameter_1", event.message)
                AnalyticsTracker.getInstance(this).logEventWithParams(eventParameters, "scan_code_error")
            }

            hideLoading()
            showRequestError(event)
        }
    }

    @Subscribe
    fun onEvent(event: ParkingOrderPlacedEvent) {
        val data = event.data
        val request = event.request

        // Only the payment this screen posted is handled.
        if (paymentRequest == request) {
            parkingOrder = data

            // The purchase is logged before the status check, so orders that need authentication
            // are logged too.
            AnalyticsTracker.getInstance(this).trackPurchase(null, data?.total, data?.id,
                    "PARKING", data?.paymentType, vehicle?.registrationPlate, null, null, orderPaymentRequest?.redeemCode,
                    vehicle?.model, null, orderPaymentRequest?.paymentMethod?.wallet, parkingCheckout?.place?.name)

            // Authentication statuses start fingerprint or challenge flows and keep the loading
            // state shown.
            if (parkingOrder?.status == "AUTH_FINGERPRINT") {
                startFingerprintAuthentication(parkingOrder?.id, "PARKING")
                return

            } else if (parkingOrder?.status == "AUTH_CHALLENGE") {
                startChallengeAuthentication(parkingOrder?.id, "PARKING")
                return
            }

            hideLoading()

            handleOrderStatus(true)
        }
    }

    @Subscribe
    fun onEvent(event: DeniedFailure) {
        // A refused payment is logged and then handled by onRequestFailed, where a 409 response
        // opens the update dialog.
        if (event.request == paymentRequest) {
            val eventParameters = Bundle()
            eventParameters.putString("event_parameter_1", event.message)
            eventParameters.putString("journey_name", "PARKING".lowercase(Locale.ROOT))
            AnalyticsTracker.getInstance(this).logEventWithParams(eventParameters, "slide_to_pay_error")

            onRequestFailed(event)
        }
    }

    @Subscribe
    fun onEvent(event: ParkingOrderLoadedEvent) {
        // The reply to an order lookup posted from dispatchRequest, with the same authentication
        // checks as a placed order.
        if (orderRequest == event.request) {
            parkingOrder = event.data

            if (parkingOrder?.status == "AUTH_FINGERPRINT") {
                startFingerprintAuthentication(parkingOrder?.id, "PARKING")
                return

            } else if (parkingOrder?.status == "AUTH_CHALLENGE") {
                startChallengeAuthentication(parkingOrder?.id, "PARKING")
                return
            }

            // Loading is not hidden here; the PENDING and PAYMENT_REJECTED branches hide it.
            handleOrderStatus(true)
        }
    }

    @Subscribe
    fun onEvent(event: ZoneListFailure) {
        // A failed order lookup whose error body is a ParkingOrder is processed like a loaded
        // order. When the body is null, the error dialog is shown instead.
        if (orderRequest == event.request) {
            updateView = true
            val data = event.response?.body() as ParkingOrder? ?: run {
                DialogUtils.showError(this, event, 1, screenName)
                return
            }

            parkingOrder = data
            // showLoading false keeps the repeated lookup for PROCESSING or PAYMENT_APPROVED from
            // showing the loading state.
            handleOrderStatus(false)

        }
    }
}
