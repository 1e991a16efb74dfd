/*
 * Shared base for the vehicle debits screens. It picks a vehicle, has the subclass load its
 * debits, and carries the payment through checkout, order placement, authentication and required
 * documents. Requests go out as EventBus posts, and each reply handler acts only when the event's
 * target or request equals the holder this screen stored (checkoutRequest, orderRequest,
 * fetchOrderRequest, pendingRequest, requiredDocsRequest). nextStep drives processNextStep:
 * PRE_CHECKOUT fetches a checkout that opens the payment options, the chosen payment is submitted
 * as a tax order, and checkOrderStatus reads the returned order's status to decide whether to
 * authenticate, poll with FETCH_ORDER, or check documents. debitStatus and taxDebitOrder are
 * shared state that updateDebitStatus renders and tracks, and onBackPressed closes the open sheets
 * one per press before it finishes the screen.
 */
package app.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil

import adapters.ActivationBalanceHeaderItem
import app.adapters.BindingItemAdapter
import result.ApiResult
import app.api.callback.CancelFailedEvent
import app.api.callback.VehicleLoadFailure
import app.api.callback.RequiredDocumentsEvent
import app.api.callback.TicketsRequestHolder
import app.api.callback.VehicleBodyHolder
import app.api.callback.VehicleEvent
import app.databinding.ActivityVehicleDebitsBinding
import app.dispatch.AnalyticsTracker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import app.listeners.DismissHandler
import app.sheet.BaseSheet
import app.display.TaskRunner
import android.view.View
import app.api.callback.DebitEvent
import app.api.callback.LabelNumberPair
import app.api.callback.PaymentFailureEvent
import app.api.callback.ScheduleFailure
import app.api.callback.TaxDebitOrderDetailEvent
import app.api.callback.TaxDebitOrderEvent
import app.api.callback.TaxOrderHolder
import app.api.callback.TicketFailedEvent
import app.api.callback.VehicleTaxesEvent
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.TaxOrderRequest
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.VehicleDebitRequest
import app.payment.PaymentPresenter
import app.session2.SessionManager2
import app.sheet.ConfirmDocumentSheet
import app.sheet.ImageBottomSheet
import app.sheet.PaymentOptionsInfoSheet
import app.sheet.PollSheet
import app.clicks.ClickDebouncer
import app.ui.widgets.VehicleNumberView

import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PaymentOption
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.TaxDebitOrder
import br.com.dormerix.zonaazul.model.TaxRequestDate
import br.com.dormerix.zonaazul.model.TicketsRequestBody
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleDebitStatus
import br.com.dormerix.zonaazul.model.VehicleTaxes
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout
import br.com.dormerix.zonaazul.model.VehicleTaxesStatusInformation
import br.com.dormerix.zonaazul.model.form.QuoteSheet
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R

import com.google.gson.Gson

import java.util.Date
import java.util.Locale
import app.base.BaseActivity2

/**
 * Subclasses supply loadDebits, showEmptyState and onDebitsClicked. titleRes and taxType are read
 * in onCreate, so a subclass needs them set before that code runs.
 */
abstract class BaseVehicleDebitsActivity : BaseActivity2() {

    /**
     * The vehicle whose debits are shown. onCreate takes it from the VEHICLE_EXTRA intent extra,
     * or else the session's default vehicle, and selectVehicle replaces it.
     */
    var vehicle: Vehicle? = null
    /**
     * The last checkout received, either from the PRE_CHECKOUT reply or from the result of request
     * 502. Its totals, fee, subtotal and payment options feed startPayment and showPaymentOptions.
     */
    var checkout: VehicleTaxesCheckout? = null
    /**
     * Document number sent in tax orders. It starts as the current user's document and is
     * overwritten by the 502 result.
     */
    var document: String? = null
    /**
     * Tax type of the screen, upper-cased with Locale.ROOT where it is sent as payment type, help
     * topic or fee-config key. For example, ipva selects ipva_service_fee_info in onCreate.
     */
    var taxType: String? = null
    /**
     * Debit status rendered through the binding. updateTaxDebitOrder and the order detail reply
     * attach the current order to it.
     */
    var debitStatus: VehicleDebitStatus? = null
    /**
     * type_status key of the last status tracked by updateDebitStatus, such as IPVA_OK, so that
     * the same status is not tracked twice in a row.
     */
    var lastStatusKey: String? = null
    var screenTracked: Boolean = false

    lateinit var binding: ActivityVehicleDebitsBinding

    /**
     * These sheets and views are created in onCreate, and onBackPressed checks them in a fixed
     * order to decide what a back press closes.
     */
    var vehicleSheet: SelectVehicleBottomSheet? = null
    var vehicleView: VehicleNumberView? = null
    var infoSheet: ImageBottomSheet? = null
    /**
     * Shows the payment options. showPaymentOptions opens it with the options list and the tax
     * type.
     */
    var paymentSheet: PaymentPresenter? = null
    var optionsSheet: ConfirmDocumentSheet? = null
    var confirmSheet: PollSheet? = null
    var progressView: PaymentOptionsInfoSheet? = null

    /**
     * Holder of the vehicle update whose VehicleEvent or VehicleLoadFailure reply this screen
     * handles. It is compared by equality with the event's target or request.
     */
    var pendingRequest: VehicleBodyHolder? = null
    /**
     * Holder of the request posted by checkRequiredDocuments. RequiredDocumentsEvent and
     * CancelFailedEvent are matched against it.
     */
    var requiredDocsRequest: TicketsRequestHolder? = null

    var headerItem: ActivationBalanceHeaderItem? = null

    var order: Order? = null
    /**
     * Poll answers kept across recreation under the pollAnswers key of the saved state.
     */
    var pollAnswers: HashMap<*, *>? = null
    /**
     * Step that processNextStep runs: PRE_CHECKOUT or FETCH_ORDER. Any other value sends nothing.
     */
    var nextStep: String? = null
    var selectedItems: ArrayList<*>? = null
    var itemsLoaded: Boolean = false
    var selectedType: String? = null
    /**
     * The order for this vehicle's debits. It comes from the checkout, the order placement reply
     * or FETCH_ORDER, and its status drives checkOrderStatus.
     */
    var taxDebitOrder: TaxDebitOrder? = null
    @StringRes
    var titleRes: Int = 0
    /**
     * Extras of the routing notification. When its externalwebvalidation value is "true", onCreate
     * shows a documents-sent status.
     */
    var routeBundle: Bundle? = null
    var rejectionTracked: Boolean = false

    /**
     * Service fee explanation parsed in onCreate from the JSON config of the tax type. It stays
     * null when the type has no key or the config is absent.
     */
    var quoteSheet: QuoteSheet? = null

    var vehicleTaxes: VehicleTaxes? = null
    /**
     * Checkout item whose payment options showPaymentOptions uses. A value past the end of the
     * list falls back to 0.
     */
    var selectedIndex: Int = 0

    /**
     * Cleared by onCreate and onActivityResult. While it is true, onStart does not reselect the
     * default vehicle.
     */
    var resultPending: Boolean = false

    /**
     * Switches the analytics in checkOrderStatus between screen views with custom events and plain
     * actions.
     */
    var usesNewFlow: Boolean = false

    /**
     * Both this and taxCategory are cleared whenever selectVehicle changes the vehicle.
     */
    var vehicleState: String? = null
    var taxCategory: String? = null
    /** A sheet that the screen shows over the others; while it is open, back is left to it. */
    var currentSheet: BaseSheet? = null
    var showHomeAsUp: Boolean = false
    /** Set while the screen reloads by itself, so that onStart does not select the vehicle again. */
    var canReload: Boolean = false
    /** The checkout request of PRE_CHECKOUT and the order status request of FETCH_ORDER in flight. */
    var checkoutRequest: DebitEvent? = null
    var fetchOrderRequest: LabelNumberPair? = null

    /** The screen's debits, shown when the debits button is tapped. */
    abstract fun onDebitsClicked(v: View)

    /**
     * Runs nextStep: PRE_CHECKOUT asks for the vehicle's checkout of this tax type (with Google Pay
     * when it is ready), FETCH_ORDER for the stored order's status. fetch shows the loading first.
     */
    open fun processNextStep(fetch: Boolean) {
        // Without a step nothing is sent, and the loading is not shown either.
        val step = nextStep ?: return
        if (fetch) showLoading()
        val v = vehicle
        if (step == "PRE_CHECKOUT" && v != null) {
            val debitRequest = VehicleDebitRequest(v.registrationPlate, v.renavam, v.ownersDocument, v.state)
            // Asks for Google Pay as payment method only when the Google Pay service reports a
            // usable method; otherwise the method is null.
            val googlePay = (application as App).googlePayService.googlePayIsReadyEvent.hasPaymentMethod
            // The holder is kept so that onEvent(VehicleTaxesEvent) and onEvent(TicketFailedEvent)
            // can recognise their reply by equality.
            checkoutRequest = DebitEvent(taxType, debitRequest, if (googlePay) "GOOGLEPAY" else null, null, null, null)
            EventBus.getDefault().post(checkoutRequest)
        } else if (step == "FETCH_ORDER" && taxDebitOrder != null) {
            // Carries the tax type and the order id. TaxDebitOrderEvent and ScheduleFailure are
            // matched against this holder.
            fetchOrderRequest = LabelNumberPair(taxType, taxDebitOrder?.id)
            EventBus.getDefault().post(fetchOrderRequest)
        }
    }

    /**
     * The debit status's next step: a vehicle without (or with a wrong) RENAVAM asks for it, any
     * other status goes to the checkout.
     */
    open fun openNextStep(v: View) {
        val status = debitStatus?.status
        if (status == "NO_RENAVAM" || status == "RENAVAM_ERROR") {
            vehicleView?.vehicle = vehicle
            vehicleView?.show()
            return
        }
        // Any other status, null included, starts the checkout with the loading shown.
        nextStep = "PRE_CHECKOUT"
        processNextStep(true)
    }

    /** Copies the document shown on the screen. */
    fun copyToClipboard(v: View) {
        AppUtils.copyToClipboard(this, binding.documentInfo.getRoot())
    }

    /** The service's commercial terms are in the help center, under the tax type. */
    fun openCommercialContract(v: View) {
        openHelpCenter(taxType?.uppercase(Locale.ROOT), null)
    }

    fun onInstallmentsClicked() {
        showPaymentOptions()
    }

    /** The screen's exit transition, after back has finished it. */
    fun cleanup() = applyBackTransition()

    abstract fun loadDebits()

    /**
     * Shows the reference date, formatted dd/MM/yyyy, as the adapter's header. A null date clears
     * the headers and leaves the loading untouched. Otherwise the loading follows the flag, an
     * adapter with no headers gets a new header item, and one with exactly one header has its data
     * replaced and row 0 redrawn. With two or more headers, only the loading changes.
     */
    fun showRequestDate(adapter: BindingItemAdapter?, date: Date?, loading: Boolean) {
        if (date == null) {
            adapter?.clearHeaders()
            return
        }
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
        val text = String.format(getString(R.string.reference_date), DateUtils.format("dd/MM/yyyy", date))
        val requestDate = TaxRequestDate(text, loading)
        if (adapter != null) {
            val headers = adapter.headerItems.takeIf { it.isNotEmpty() }
            if (headers == null) {
                adapter.clearHeaders()
                adapter.addHeader(ActivationBalanceHeaderItem(requestDate, 2, R.layout.header_vehicle_taxes_request_date, 187))
                return
            }
            if (headers.size == 1) {
                (headers[0] as ActivationBalanceHeaderItem).data = requestDate
                // Row 0 is notified only when the adapter reports at least one header; otherwise
                // the exception ends the update.
                if (adapter.headerCount() <= 0) {
                    throw IndexOutOfBoundsException("The given position 0 is not within the position bounds for header items [0 - "
                            + (adapter.headerCount() - 1) + "].")
                }
                adapter.notifyItemChanged(0)
            }
        }
    }

    /**
     * Merges a fetched order into the stored one and re-renders the status. Nothing happens
     * without a debit status. An approved payment replaces the stored order and clears the payment
     * info, while any other status is copied into the stored order and keeps its other fields. A
     * null order, or no stored order, leaves the stored one as it is, but the status is still
     * rendered.
     */
    fun updateTaxDebitOrder(order: TaxDebitOrder?) {
        if (debitStatus == null) return
        if (order != null && taxDebitOrder != null) {
            val status = order.status
            if (status.equals("PAYMENT_APPROVED", ignoreCase = true)) {
                binding.setPaymentInfo(null)
                taxDebitOrder = order
            } else {
                taxDebitOrder?.copyStatusFrom(order)
            }
        }
        // The status holds the same order object, so the rendered status shows the merged order.
        debitStatus?.taxDebitOrder = taxDebitOrder
        updateDebitStatus(debitStatus)
    }

    /**
     * Makes the given vehicle current. It clears the vehicle's state and category, stores its id
     * in preferences under VEHICLE_SELECTED_ID and has the subclass load its debits; a null
     * vehicle calls showEmptyState(false) instead.
     */
    fun selectVehicle(vehicle: Vehicle?) {
        this.vehicle = vehicle
        vehicleState = null
        taxCategory = null
        // Also stored in the base activity's selectedVehicle, which checkRequiredDocuments reads.
        selectedVehicle = vehicle
        binding.setVehicle(vehicle)
        if (vehicle != null) {
            AppUtils.setPrefLong(this, "VEHICLE_SELECTED_ID", vehicle.id)
            loadDebits()
        } else {
            showEmptyState(false)
        }
    }

    /**
     * Loading changes go through runOnUiThread, so callers need not be on the main thread.
     */
    final override fun showLoading() {
        runOnUiThread { binding.setLoading(true) }
    }

    final override fun hideLoading() {
        runOnUiThread { binding.setLoading(false) }
    }

    /**
     * Every failure routed here hides the loading, shows the response error and marks the screen
     * for refresh.
     */
    override fun handleNetworkError(error: ApiResult?) {
        hideLoading()
        DialogUtils.showResponseError(this, error, 1, screenName)
        needsRefresh = true
    }

    /**
     * A created order goes back through the checkout without showing the loading again.
     */
    override fun onOrderCreated(order: Order?) {
        Log.i("TAXES>>", "BASE - orderMadeWithOrder!!")
        nextStep = "PRE_CHECKOUT"
        processNextStep(false)
    }

    /**
     * Result 5 from any child is passed up and finishes this screen too. With RESULT_OK, 205 drops
     * the loaded taxes and selects the returned vehicle, 206 selects it and keeps them, and 502
     * takes the document and checkout. Other results go to the base.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultPending = false
        if (resultCode == 5) {
            setResult(5, data)
            finish()
        } else {
            when {
                requestCode == 205 && resultCode == Activity.RESULT_OK -> {
                    vehicleTaxes = null
                    vehicle = data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
                    selectVehicle(vehicle)
                }
                requestCode == 206 && resultCode == Activity.RESULT_OK -> {
                    vehicle = data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
                    selectVehicle(vehicle)
                }
                requestCode == 502 && resultCode == Activity.RESULT_OK -> {
                    this.document = data?.getStringExtra("document")
                    checkout = data?.getParcelableExtra<VehicleTaxesCheckout>("vehicleTaxesCheckout")
                    val poll = checkout?.poll
                    // A checkout with a poll shows it after 300 ms through TaskRunner. Without a
                    // poll, the payment options open right away.
                    if (poll != null && poll.isNotEmpty()) {
                        DelayedTasks.postDelayed(this, TaskRunner(19, this, poll), 300L, false)
                    } else {
                        showPaymentOptions()
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Back closes one thing per press, in this order: the payment sheet (stepping back inside it
     * when it can), the vehicle sheet, the RENAVAM view, the info sheet, the document sheet and
     * the poll sheet. With none of them open, it returns RESULT_OK with the intent and finishes.
     * While currentSheet is open, back does nothing here.
     */
    override fun onBackPressed() {
        // Every back press is tracked, even one that only closes a sheet.
        AnalyticsTracker.getInstance(this).trackAction(screenName, taxType, "click", "back", null, false)
        if (currentSheet?.open != true) {
            val paySheet = paymentSheet
            if (paySheet != null && paySheet.showing) {
                if (paySheet.canBack) {
                    paySheet.goBack()
                } else {
                    paySheet.dismiss(true)
                }
            } else {
                val vehSheet = vehicleSheet
                if (vehSheet != null && vehSheet.isCollapsedOrHidden) {
                    vehSheet.collapse()
                } else {
                    val vehView = vehicleView
                    if (vehView?.open == true) {
                        vehView.hide()
                    } else {
                        val infoSheet = infoSheet
                        if (infoSheet?.open == true) {
                            infoSheet.hide()
                        } else {
                            val confirmSheet = optionsSheet
                            if (confirmSheet?.isExpanded() == true) {
                                confirmSheet.hide()
                            } else {
                                val pollSheet = this.confirmSheet
                                if (pollSheet?.isExpanded() == true) {
                                    pollSheet.hide()
                                } else {
                                    setResult(Activity.RESULT_OK, intent)
                                    finish()
                                    cleanup()
                                    super.onBackPressed()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the binding, insets, toolbar and sheets, restores the route bundle and poll answers,
     * takes the first vehicle and reads the fee config. The debits load later, when onStart
     * selects the vehicle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = DataBindingUtil.setContentView<ActivityVehicleDebitsBinding>(this, R.layout.activity_vehicle_debits)
        binding = b
        // The navigation bar height pads the bottoms so the content clears the bar; the bottom bar
        // also gets 20dp on each side.
        val bs = AppUtils.getNavigationBarHeight(this)
        val hs = AppUtils.dpToPx(20f).toInt()
        b.errorView.container.setPadding(0, 0, 0, bs)
        b.contentView.setPadding(0, 0, 0, bs)
        b.footer.container.setPadding(0, 0, 0, bs)
        b.bottomBar.setPadding(hs, 0, hs, bs)
        resultPending = false
        showHomeAsUp = true
        b.toolbar.getTitleView().setText(titleRes)
        setSupportActionBar(b.toolbar.getToolbar())
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
        }
        routeBundle = intent.getBundleExtra("routeNotification")
        // For the route bundle, saved state takes priority over the intent; saved state also
        // restores the poll answers.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("navigationBundle")) {
                routeBundle = savedInstanceState.getBundle("navigationBundle")
            }
            if (savedInstanceState.containsKey("pollAnswers")) {
                pollAnswers = savedInstanceState.getSerializable("pollAnswers") as HashMap<*, *>?
            }
        }
        // When the screen returns from external document validation, it logs document_send_success
        // and shows a fixed documents-sent status.
        if ("true" == routeBundle?.getString("externalwebvalidation")) {
            val params = Bundle()
            var taxCat: String? = null
            val tx = taxType
            if (tx != null) {
                taxCat = tx.uppercase(Locale.ROOT)
            }
            params.putString("payment_context", taxCat)
            AnalyticsTracker.getInstance(this).logEvent(params, "document_send_success")
            val info = VehicleTaxesStatusInformation("Documentos enviados",
                    "A análise leva 1 dia útil. Após aprovação, encaminharemos para quitação no órgão responsável.",
                    null, null, true, null, null)
            b.setStatusInformation(info)
        }
        // updateDebitStatus stops on null, so this only clears the rendered status.
        updateDebitStatus(null)
        vehicle = intent.getParcelableExtra("VEHICLE_EXTRA")
        if (vehicle == null) {
            vehicle = SessionManager2.getDefaultVehicle(this)
        }
        b.setVehicle(vehicle)
        val user = SessionManager2.getCurrentUser()
        document = user?.document
        b.toolbar.getHelpButton().setOnClickListener { Support.openOrderHelp(this@BaseVehicleDebitsActivity, order, screenName) }
        b.errorView.retryButton.setOnClickListener { loadDebits() }
        b.reloadButton.setOnClickListener { loadDebits() }
        b.documentInfo.getRoot().setOnClickListener { v -> AppUtils.copyToClipboard(this@BaseVehicleDebitsActivity, v as TextView) }
        vehicleSheet = b.selectVehicleSheet
        vehicleSheet?.activity = this
        vehicleSheet?.setEventListener(DeferrableUtils(this, 3))
        val vView = VehicleNumberView(this)
        vehicleView = vView
        vView.vehicle = vehicle
        vehicleView?.eventListener = DeferrableTaskRunner(this, 1)
        infoSheet = ImageBottomSheet(this)
        optionsSheet = ConfirmDocumentSheet(this).also { it.listener = DebitSheetListener(this) }
        confirmSheet = PollSheet(this).also { it.listener = DebitSheetListener(this) }
        paymentSheet = PaymentPresenter(this).also { it.setDismissEventListener(DismissHandler(this, 4)) }
        b.debitsButton.setOnClickListener { v -> onDebitsClicked(v) }
        b.nextButton.setOnClickListener { v -> openNextStep(v) }
        b.copyButton.setOnClickListener { v -> copyToClipboard(v) }
        b.contractButton.setOnClickListener { v -> openCommercialContract(v) }
        b.footer.actionButton.setOnClickListener(ClickDebouncer { onInstallmentsClicked() })
        // The fee explanation config key follows the tax type. For example, FINES reads
        // fines_service_fee_info, and any unlisted type leaves quoteSheet null.
        val category: String? = when (taxType?.uppercase(Locale.ROOT)) {
            "CRLV" -> "crlv_service_fee_info"
            "FINES" -> "fines_service_fee_info"
            "IPVA" -> "ipva_service_fee_info"
            "LICENSING" -> "licensing_service_fee_info"
            "FINE_APPEAL" -> "fine_appeal_service_fee_info"
            else -> null
        }
        if (category != null) {
            val text = AppUtils.getJsonConfig(category)
            if (text != null) {
                quoteSheet = Gson().fromJson(text.toString(), QuoteSheet::class.java)
            }
        }
        progressView = PaymentOptionsInfoSheet(this)
    }

    /**
     * On a reply to a vehicle update, the vehicle is looked up again in the session by id, RENAVAM
     * and state so the screen shows the updated one, and its debits reload.
     */
    @Subscribe
    fun onEvent(response: VehicleEvent) {
        val target = response.target
        if (target == pendingRequest) {
            hideLoading()
            val request = target as VehicleBodyHolder?
            vehicle = SessionManager2.findVehicle(request?.vehicleId, request?.body?.renavam, request?.body?.state)
            binding.setVehicle(vehicle)
            loadDebits()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Poll answers are saved so that onCreate can restore them.
        outState.putSerializable("pollAnswers", pollAnswers)
        outState.putSerializable("navigationBundle", null)
        super.onSaveInstanceState(outState)
    }

    /**
     * Each start marks the screen for refresh. Unless the screen is reloading by itself or waiting
     * for a result, it also reselects the session's default vehicle, which reloads the debits.
     */
    final override fun onStart() {
        super.onStart()
        needsRefresh = true
        if (!screenTracked) {
            AnalyticsTracker.getInstance(this).trackView(this, screenName)
        }
        if (!(canReload || resultPending)) {
            vehicle = SessionManager2.getDefaultVehicle(this)
            selectVehicle(vehicle)
        }
    }

    /**
     * Acts on the stored order's status, and a missing order counts as OPEN. PENDING goes back to
     * checkout. OPEN, PAYMENT_REJECTED, PAYMENT_APPROVED and APPROVED clear the payment info; the
     * two paid states track success and check required documents, while the rest mark a refresh.
     * AUTH_FINGERPRINT and AUTH_CHALLENGE start that authentication with the order id and
     * category. PROCESSING polls the order with FETCH_ORDER, and other statuses do nothing.
     */
    open fun checkOrderStatus(fetch: Boolean) {
        Log.i("TAXES>>", "BASE checkOrderStatus: " + taxDebitOrder?.status)
        when (taxDebitOrder?.status ?: "OPEN") {
            "PENDING" -> {
                nextStep = "PRE_CHECKOUT"
                processNextStep(false)
                return
            }
            "OPEN", "PAYMENT_REJECTED", "PAYMENT_APPROVED", "APPROVED" -> {
                // Only the two approved statuses count as paid, so OPEN and a missing order take
                // the unpaid branch.
                val paid: Boolean = taxDebitOrder?.status == "PAYMENT_APPROVED" || taxDebitOrder?.status == "APPROVED"
                if (paid) {
                    binding.setPaymentInfo(null)
                    if (usesNewFlow) {
                        val name = debitStatus?.type?.lowercase(Locale.getDefault())
                        // The success screen name and the custom event come from the debit type in
                        // lower case; for example, type IPVA logs ipva_payment.
                        screenName = AnalyticsTracker.screenName(name, R.string.screen_taxes_payment_success, this)
                        AnalyticsTracker.getInstance(this).trackView(this, screenName)
                        AnalyticsTracker.getInstance(this).logCustom(String.format("%s_payment", name))
                    } else {
                        AnalyticsTracker.getInstance(this).trackAction(screenName, taxType, "view", "payment-accepted", null, false)
                    }
                    checkRequiredDocuments()
                } else {
                    binding.setPaymentInfo(null)
                    // A rejection is tracked once per screen instance, however many times the
                    // status is checked.
                    if (taxDebitOrder?.status == "PAYMENT_REJECTED" && !rejectionTracked) {
                        if (usesNewFlow) {
                            val name = debitStatus?.type?.lowercase(Locale.getDefault())
                            screenName = AnalyticsTracker.screenName(name, R.string.screen_taxes_payment_rejected, this)
                            AnalyticsTracker.getInstance(this).trackView(this, screenName)
                        } else {
                            AnalyticsTracker.getInstance(this).trackAction(screenName, taxType, "view", "payment-declined", null, false)
                        }
                        rejectionTracked = true
                    }
                    needsRefresh = true
                }
                return
            }
            "AUTH_FINGERPRINT" -> {
                // The loading is shown only if it is not already visible, and then authentication
                // starts.
                if (!binding.loadingView.isVisibleNow()) {
                    showLoading()
                }
                startFingerprintAuthentication(taxDebitOrder?.id, taxDebitOrder?.category)
                return
            }
            "AUTH_CHALLENGE" -> {
                if (!binding.loadingView.isVisibleNow()) {
                    showLoading()
                }
                startChallengeAuthentication(taxDebitOrder?.id, taxDebitOrder?.category)
                return
            }
            "PROCESSING" -> {
                binding.setPaymentInfo(null)
                if (taxDebitOrder == null) return
                nextStep = "FETCH_ORDER"
                // fetch decides whether the loading is shown while polling. The order detail reply
                // passes true.
                processNextStep(fetch)
                return
            }
            else -> return
        }
    }

    /**
     * Only orders flagged for it ask for required documents, using the selected vehicle, tax type
     * and order id. The reply arrives in onEvent(RequiredDocumentsEvent).
     */
    fun checkRequiredDocuments() {
        if (taxDebitOrder?.shouldCheckForRequiredDocuments == true) {
            showLoading()
            val body = TicketsRequestBody(selectedVehicle?.registrationPlate, selectedVehicle?.renavam,
                    selectedVehicle?.ownersDocument, selectedVehicle?.state,
                    taxType?.uppercase(Locale.ROOT),
                    taxDebitOrder?.id, null)
            val request = TicketsRequestHolder(body)
            requiredDocsRequest = request
            EventBus.getDefault().post(request)
        }
    }

    /**
     * Hides the loading view directly, unlike hideLoading, which goes through the binding's
     * loading flag.
     */
    fun resetLoading() {
        runOnUiThread { binding.loadingView.hide() }
    }

    /**
     * Builds a purchase from the option and falls back field by field. The total and its display
     * come from the option, then the vehicle taxes, then the checkout; the method and fee come
     * from the option, then the checkout. For example, an option without a total and vehicle taxes
     * with a total of 150 buy 150. The purchase starts with request 235.
     */
    fun startPayment(option: PaymentOption?) {
        var total = option?.total
        if (total == null) total = vehicleTaxes?.total
        if (total == null) total = checkout?.total
        var totalDisplay = option?.totalDisplay
        if (totalDisplay == null) totalDisplay = vehicleTaxes?.totalDisplay
        if (totalDisplay == null) totalDisplay = checkout?.totalDisplay
        var method: PaymentMethod? = option?.preferredPaymentMethod
        if (method == null) method = checkout?.preferredPaymentMethod
        var serviceFee: Float? = option?.serviceFee
        if (serviceFee == null) serviceFee = checkout?.serviceFee
        val productOrder = BaseActivity2.buildProductOrder(null, null, total, totalDisplay,
                taxType?.uppercase(Locale.ROOT))
        var message: Message? = null
        // When the option has no preferred method but the checkout has one, the checkout's method
        // is used with its message; otherwise no message is sent.
        if (checkout != null && option?.preferredPaymentMethod == null && checkout?.preferredPaymentMethod != null) {
            message = checkout?.preferredPaymentMethod?.message
            method = checkout?.preferredPaymentMethod
        }
        val buyRequest = ProductBuyRequest()
        buyRequest.paymentMethod = method
        buyRequest.message = message
        buyRequest.marketPlaceValue = total
        buyRequest.paymentType = taxType?.uppercase(Locale.ROOT)
        buyRequest.productOrder = productOrder
        buyRequest.serviceFee = serviceFee
        // Paid by PIX or bank slip (the confirmation's other ways), the order goes out from their screens, as the licensing's does.
        val taxOrder = TaxOrderRequest()
        taxOrder.document = document
        taxOrder.registrationPlate = vehicle?.registrationPlate
        taxOrder.ownersDocument = vehicle?.ownersDocument
        taxOrder.registrationCode = vehicle?.renavam
        taxOrder.state = vehicle?.state
        taxOrder.subtotal = checkout?.subtotal
        buyRequest.bundleExtra = Bundle().apply { putParcelable("taxOrderRequest", taxOrder) }
        startPurchase(buyRequest, 235)
    }

    /**
     * Opens the payment sheet with the checkout's options, or with the selected item's options
     * when vehicle taxes are loaded and that item has options. For example, with 2 items and
     * selectedIndex 3, the first item's options are used. Without options or a tax type, payment
     * starts directly with no option.
     */
    fun showPaymentOptions() {
        var options = checkout?.paymentOptions
        val items = checkout?.items
        if (vehicleTaxes != null && items != null && items.isNotEmpty()) {
            val index = if (items.size <= selectedIndex) 0 else selectedIndex
            items[index].paymentOptions?.also { options = it }
        }
        val catName = taxType
        if (options != null && catName != null) {
            paymentSheet?.show(this, options, catName)
        } else {
            startPayment(null)
        }
    }

    /**
     * Renders the status, then tracks it once per type_status key. SOON, OK (only with payment
     * enabled and no order, or for fines), NO_RENAVAM, RENAVAM_ERROR and OUT_CITY each map to a
     * screen name tracked with tax_amount, which is the checkout's total display or empty. SOON
     * and OK also log a custom type_event.
     */
    fun updateDebitStatus(status: VehicleDebitStatus?) {
        binding.setDebitStatus(status)
        if (status == null) return
        val key = status.type + "_" + status.status
        // A forced status returns before its key is stored, so the next non-forced status with
        // that key is still tracked.
        if (key == lastStatusKey || status.isForce) return
        val name = status.type?.lowercase(Locale.getDefault())
        if (name != null) {
            var screen: Int = -1
            var event: String? = null
            when (status.status) {
                "SOON" -> {
                    screen = R.string.screen_taxes_no_debits
                    event = "no_debits"
                }
                "OK" -> {
                    if (status.isPaymentEnabled && status.taxDebitOrder == null || name.equals("FINES", ignoreCase = true)) {
                        screen = R.string.screen_taxes_has_debits
                        event = "has_debits"
                    }
                }
                "NO_RENAVAM" -> {
                    screen = R.string.screen_taxes_renavam
                }
                "RENAVAM_ERROR" -> {
                    screen = R.string.screen_taxes_error_temporary
                }
                "OUT_CITY" -> {
                    screen = R.string.screen_taxes_error_final
                }
            }
            // screen stays -1 for unlisted statuses and for OK outside its condition, so nothing
            // is tracked, yet the key is still stored below.
            if (screen > 0) {
                val totalDisplay = checkout?.totalDisplay
                val valueStr = if (checkout == null || totalDisplay == null) "" else totalDisplay.toString()
                val params = hashMapOf("tax_amount" to valueStr)
                screenName = AnalyticsTracker.screenName(name, screen, this)
                AnalyticsTracker.getInstance(this).trackEvent(this, screenName, params)
                if (event != null) {
                    AnalyticsTracker.getInstance(this).logCustom(String.format("%s_%s", name, event))
                }
            }
        }
        lastStatusKey = key
    }

    /**
     * A failed vehicle update shows its error only for this screen's request. Unlike
     * handleNetworkError, it does not mark a refresh.
     */
    @Subscribe
    fun onEvent(error: VehicleLoadFailure) {
        if (error.request == pendingRequest) {
            hideLoading()
            DialogUtils.showResponseError(this, error, 1, screenName)
        }
    }

    /**
     * Handles required documents for this screen's request. If the documents are not accepted and
     * some are listed, the web validation opens when both its URL and callback URL are set, and
     * either way nothing else runs. Otherwise the reply's brand-ambassador and NPS flags, with
     * null taken as false, decide whether the NPS is shown.
     */
    @Subscribe
    open fun onEvent(response: RequiredDocumentsEvent) {
        if (response.target == requiredDocsRequest) {
            hideLoading()
            val requiredDocs = response.requiredDocuments
            if (!response.accepted && requiredDocs != null) {
                val documents = requiredDocs.requiredDocuments
                if (documents != null && documents.isNotEmpty()) {
                    val url = requiredDocs.webValidation?.url
                    val callbackUrl = requiredDocs.webValidation?.callbackUrl
                    if (!url.isNullOrEmpty() && !callbackUrl.isNullOrEmpty()) {
                        val params = Bundle()
                        params.putString("payment_context", taxType)
                        AnalyticsTracker.getInstance(this).logEvent(params, "pre_aproved_payment")
                        openWebValidation(requiredDocs.webValidation?.url)
                    }
                    return
                }
            }
            if (requiredDocs != null) {
                val showBrandAmbassador = requiredDocs.showBrandAmbassador ?: false
                val npsReview = requiredDocs.npsReview ?: false
                showNpsIfDue(showBrandAmbassador, npsReview)
            }
        }
    }

    /**
     * A failed required-documents request only hides the loading and marks a refresh.
     */
    @Subscribe
    open fun onEvent(response: CancelFailedEvent) {
        if (response.request == requiredDocsRequest) {
            hideLoading()
            needsRefresh = true
        }
    }

    /** The order request in flight (the payment chosen in the checkout). */
    var orderRequest: TaxOrderHolder? = null

    /**
     * The payment chosen in the checkout (ProductBuyDialog, result 235/321) orders the vehicle's
     * debits of this tax type; the order answers in onEvent(TaxDebitOrderDetailEvent).
     */
    override fun submitPayment(request: OrderPaymentRequest?, body: PaymentFingerprintBody?) {
        // super runs first, and a null request stops right after it. validatePayment is checked
        // once the loading is shown, and a false result stops here.
        super.submitPayment(request, body)
        if (request == null) return
        showLoading()
        if (!validatePayment(request.paymentMethod, request, body)) return
        val v = vehicle
        // The order carries the request's payment tokens and wallet data, the vehicle's identity
        // and the checkout's subtotal, plus installments when a monthly payment was chosen.
        val taxOrder = TaxOrderRequest()
        taxOrder.document = document
        taxOrder.paymentMethodId = request.methodId
        taxOrder.redeemCode = request.redeemCode
        taxOrder.tfa = request.tfa
        taxOrder.token = request.token
        taxOrder.tokenType = request.tokenType
        taxOrder.walletCardProcessor = request.walletCardProcessor
        taxOrder.walletCardType = request.walletCardType
        taxOrder.walletAuthorizationAmount = request.walletAuthorizationAmount
        taxOrder.registrationPlate = v?.registrationPlate
        taxOrder.ownersDocument = v?.ownersDocument
        taxOrder.registrationCode = v?.renavam
        taxOrder.state = v?.state
        taxOrder.subtotal = checkout?.subtotal
        taxOrder.monthlyInstallments = request.monthlyPayment?.installments
        taxOrder.monthlyInstallmentValue = request.monthlyPayment?.installmentValue
        taxOrder.fingerprint = body
        val holder = TaxOrderHolder(taxType, taxOrder)
        orderRequest = holder
        EventBus.getDefault().post(holder)
    }

    /** The checkout of PRE_CHECKOUT: its order (if one is open) and the payment options. */
    @Subscribe
    fun onEvent(response: VehicleTaxesEvent) {
        // Replies to other checkout requests are ignored. The checkout's open order, which may be
        // null, replaces the stored one.
        if (response.target != checkoutRequest) return
        hideLoading()
        checkout = response.vehicleTaxesCheckout
        taxDebitOrder = checkout?.order
        onCheckoutLoaded()
    }

    /** A loaded checkout opens its payment options. */
    open fun onCheckoutLoaded() = showPaymentOptions()

    @Subscribe
    fun onEvent(error: TicketFailedEvent) {
        // A failed checkout goes through the shared network error handling.
        if (error.request == checkoutRequest) handleNetworkError(error)
    }

    /** The placed order: its status says what comes next (authentication, processing, paid). */
    @Subscribe
    fun onEvent(response: TaxDebitOrderDetailEvent) {
        if (response.target != orderRequest) return
        hideLoading()
        taxDebitOrder = response.taxDebitOrder
        // The order is also attached to the debit status, then its status is acted on, with the
        // loading shown if it needs polling.
        debitStatus?.taxDebitOrder = taxDebitOrder
        checkOrderStatus(true)
    }

    @Subscribe
    fun onEvent(error: PaymentFailureEvent) {
        if (error.request == orderRequest) handleNetworkError(error)
    }

    /** The order's status of FETCH_ORDER. */
    @Subscribe
    fun onEvent(response: TaxDebitOrderEvent) {
        if (response.target != fetchOrderRequest) return
        hideLoading()
        // The fetched status is merged through updateTaxDebitOrder, which re-renders the status
        // but does not call checkOrderStatus again.
        updateTaxDebitOrder(response.taxDebitOrder)
    }

    @Subscribe
    fun onEvent(error: ScheduleFailure) {
        if (error.request == fetchOrderRequest) handleNetworkError(error)
    }

    /**
     * Called by selectVehicle with false when there is no vehicle.
     */
    abstract fun showEmptyState(visible: Boolean)
}
