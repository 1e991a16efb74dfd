/*
 * Runs the monthly parking checkout screen in one of two flows: a plain purchase (pre-checkout,
 * then an order) or a migration (summary, then a confirm), chosen by migrateFlow. onCreate reads
 * the plan, vehicles, billing and address from intent extras, then refreshScreen posts the request
 * that fits screenState on EventBus. Each subscriber acts only when the event's request equals the
 * holder field this screen stored before posting, and it writes the answer into Compose states
 * that redraw the resume and bottom sheet. Paying goes through the base class to submitPayment,
 * and an order is re-fetched every 2500 ms until it is pending, rejected or finished.
 * modalBottomSheetState and scope are lateinit and assigned during composition, so code that
 * touches them relies on setContent having composed the UI.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import app.dispatch.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.activity.result.contract.ActivityResultContracts
import api.MigrateConfirmFailedEvent
import app.api.callback.MigrateConfirmHolder
import api.MigrateConfirmedEvent
import app.api.callback.MigrateSummaryEvent
import api.MigrateSummaryFailedEvent
import api.MigrateSummaryLoadedEvent
import app.api.callback.MonthlyOrderEvent
import app.api.callback.UploadRequestFailed
import app.api.callback.SubmitFailedEvent
import app.api.callback.MonthlyParkingOrderLoaded
import app.api.callback.MonthlyParkingRequest
import app.api.callback.MonthlyPreCheckoutEvent
import app.api.callback.FuelFailure
import app.api.callback.MonthlyPreCheckoutHolder
import app.api.callback.ParkingIdHolder
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.parking.monthly.Address
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateBillingResponse
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateConfirmRequest
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryRequest
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateSummaryResponse
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrder
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrderRequest
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPreCheckoutRequest
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPreCheckoutResponse
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingVehicle
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.activity.request
import br.com.dormerix.zonaazul.activity.response
import br.com.jalravo.R
import di.SharedComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import theme.AppTheme
import theme.AppColors.LoadingBackground
import parking.monthly.ui.CheckoutActionLambda
import parking.monthly.ui.EditBillingDayBottomSheet
import parking.monthly.ui.GenericStatusBottomSheet
import ui.ParkingMonthlyMigrateResume
import ui.ParkingMonthlyResume
import ui.PaymentErrorBottomSheet
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar

/**
 * The opt-in covers the Material ModalBottomSheetState APIs used by the sheet that all of this
 * screen's pop-ups share.
 */
@OptIn(ExperimentalMaterialApi::class)
class ParkingMonthlyCheckoutActivity : BaseActivity2() {

    /** The base's reload hook (connection back, error view's retry) reloads this screen's step. */
    override fun onConnectivityChanged(isConnected: Boolean) = refreshScreen(isConnected)

    /** The order after its card authentication. */
    override fun onOrderCreated(order: Order?) = onOrderReceived(order)

    /**
     * Called only from handleAuthStatus for an AUTH_FINGERPRINT order, passing its id and category
     * to the base class's fingerprint step.
     */
    private fun onFingerprintRequired(orderId: Long?, category: String?) = startFingerprintAuthentication(orderId, category)

    /**
     * The AUTH_CHALLENGE counterpart of onFingerprintRequired, also reached only through
     * handleAuthStatus.
     */
    private fun onChallengeRequired(orderId: Long?, category: String?) = startChallengeAuthentication(orderId, category)

    /** Created in onCreate when none exists yet (di.SharedComponent). */
    var sharedComponent: SharedComponent? = null

    /**
     * Monthly Parking data
     */
    private var monthlyPlans: MonthlyParkingPlans? = null
    /**
     * -1 means no plan chosen; a result from an edit screen replaces it only with a value above 0.
     */
    private var planId: Int = -1
    /**
     * Supplies remaining days, next month's value, discounts, total and protocol to the
     * pre-checkout request, and the best billing days offered in the billing-day sheet.
     */
    private var billingOk: BillingAlreadyOk? = null
    /**
     * Mapped to id and plate pairs in both the pre-checkout and the migrate summary requests; an
     * empty list returned by an edit screen does not replace it.
     */
    private var selectedVehicles: ArrayList<Vehicle>? = null
    private var address: Address? = null
    /**
     * Sent as null to both requests when blank.
     */
    private var municipalTaxNumber: String? = null
    /**
     * Selects the migrate summary and confirm path over pre-checkout and order, and also the
     * toolbar title and resume layout.
     */
    var migrateFlow: Boolean = false
    /**
     * Decides, on a FINISHED order, between the migration success screen and the payment success
     * screen, and feeds the analytics screen name.
     */
    private var trackingMigration: Boolean? = false
    /**
     * -1 until set from the intent or an edit result; only values above 0 coming back from an edit
     * screen replace it.
     */
    var billingDay: Int = -1
    /**
     * Source of plan value, discounts, total and protocol for the migrate summary, with 0f or
     * empty fallbacks when absent.
     */
    private var migrateBillingResponse: MigrateBillingResponse? = null
    /**
     * This field and the holders after it keep the last request of each kind that was posted; the
     * onEvent subscribers compare incoming events against them to discard answers meant for other
     * requests.
     */
    private var preCheckoutEvent: MonthlyPreCheckoutHolder? = null
    private var orderEvent: MonthlyParkingRequest? = null
    /**
     * Set only by a failed migrate confirm; once set, the payment-error sheet in the migrate flow
     * shows its title and message instead of the order's.
     */
    private var digitalizationError: MigrateConfirmFailedEvent? = null
    private var migrateConfirmEvent: MigrateConfirmHolder? = null
    private var pixOrderEvent: ParkingIdHolder? = null
    private var migrateSummaryEvent: MigrateSummaryEvent? = null

    /**
     * UI state
     */
    val screenState = mutableStateOf("CHECKOUT")
    /**
     * Its id becomes the order's preCheckoutId in submitPayment and the marketPlaceId in
     * buyProduct.
     */
    val preCheckoutResponse = mutableStateOf<MonthlyParkingPreCheckoutResponse?>(null)
    private val migrateSummaryState = mutableStateOf<MigrateSummaryResponse?>(null)
    /** The migrate summary under the name the checkout's actions read (CheckoutActionLambda kind 8). */
    val migrateSummary get() = migrateSummaryState
    /**
     * The order shown on the resume; it is cleared on rejection so the error sheet falls back to
     * its default texts.
     */
    private val monthlyOrder = mutableStateOf<MonthlyParkingOrder?>(null)
    /**
     * Drives the LoadingViewCompose overlay through showLoading and hideLoading.
     */
    private val loading = mutableStateOf(false)
    /**
     * Picks the content of the single modal sheet; every opener sets this key first and then shows
     * the sheet.
     */
    val bottomSheetType = mutableStateOf<String?>("EDIT_BILLING_DAY")
    /**
     * Assigned in renderRoot, so it is usable only after the first composition; the back callback
     * and the order and confirm handlers depend on it.
     */
    lateinit var modalBottomSheetState: ModalBottomSheetState
    lateinit var scope: CoroutineScope

    /**
     * Any result returned through this launcher, whatever its code, reloads the current step.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { refreshScreen(true) }

    /**
     * UI composables
     */
    @Composable
    private fun renderRoot() {
        // Reassigned on each recomposition, but remember returns the same instances, so the fields
        // stay stable; skipHalfExpanded makes show() open the sheet fully.
        modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
        scope = rememberCoroutineScope()
        val context = LocalContext.current
        AppTheme {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // The resume receives the scaffold's padding as its second argument.
                ScreenWithModalBottomSheet(
                    modalBottomSheetState,
                    topBar = { renderToolbar() },
                    sheetContent = { renderBottomSheet() },
                ) { renderResumeSection(context, it) }
                // Placed after the sheet inside the Box so the loading overlay draws above
                // everything while loading is true.
                LoadingViewCompose(loading, LoadingBackground)
            }
        }
    }

    /**
     * The migrate flow uses a fixed title; otherwise the title comes from a string resource. The
     * HELP action does nothing.
     */
    @Composable
    private fun renderToolbar() {
        val title = if (migrateFlow) "Resumo da contratação"
            else stringResource(R.string.zul_parking_monthly_checkout)
        ToolBar(title = title, onBackClick = { onBackPressed() },
            actionText = "HELP", onActionClick = {})
    }

    /**
     * Reading migrateSummaryState here makes the sheet recompose when the summary arrives.
     */
    @Composable
    private fun renderBottomSheet() {
        val migrateSummary = migrateSummaryState.value
        when (bottomSheetType.value) {
            "PAYMENT_METHOD_INFO" -> {
                // Opened only from the migrate resume's payment-method info link; empty texts are
                // shown when the summary is missing.
                GenericStatusBottomSheet(
                    migrateSummary?.paymentInfo?.title.orEmpty(),
                    migrateSummary?.paymentInfo?.subtitle.orEmpty(),
                    "Ok, entendi",
                    { scope.launch { modalBottomSheetState.hide() } })
            }
            "EDIT_BILLING_DAY" -> {
                // Receives the current day and the best days from billingOk; the one callback
                // passed here only hides the sheet.
                EditBillingDayBottomSheet(
                    "Qual o melhor dia",
                    billingDay,
                    billingOk?.bestBillingDays,
                    { scope.launch { modalBottomSheetState.hide() } })
            }
            "CNPJ_CONTRACT" -> {
                // The company contract text comes from the migrate summary in the migrate flow,
                // otherwise from the pre-checkout response.
                val invoiceInfo = if (migrateFlow) migrateSummary?.legalPerson?.invoiceInfo
                    else preCheckoutResponse.value?.legalPerson?.invoiceInfo
                GenericStatusBottomSheet(
                    invoiceInfo?.title.orEmpty(),
                    invoiceInfo?.subtitle.orEmpty(),
                    "Ok, entendi",
                    CheckoutActionLambda(this, 7))
            }
            "PAYMENT_ERROR" -> {
                // Text priority: a stored migrate failure in the migrate flow, then the order's
                // title and message, then the defaults. A rejected order sets monthlyOrder to null
                // right after opening this sheet, so in the purchase flow the default texts
                // appear.
                PaymentErrorBottomSheet(
                    if (migrateFlow && digitalizationError != null) {
                        digitalizationError?.title ?: "Digitalização não concluída"
                    } else monthlyOrder.value?.title ?: "Oops! Algo não saiu\ncomo planejado",
                    if (migrateFlow && digitalizationError != null) {
                        digitalizationError?.message ?: "Por favor, aguarde um momento e tente novamente"
                    } else monthlyOrder.value?.message
                        ?: "Estamos enfrentando um problema. Por favor, tente novamente. Se algum valor foi debitado, ele será estornado automaticamente.",
                    { scope.launch { modalBottomSheetState.hide() } },
                    { scope.launch { modalBottomSheetState.hide() } },
                )
            }
        }
    }

    /**
     * Chooses between the migrate resume and the purchase resume; each sheet-opening callback sets
     * bottomSheetType before showing the sheet.
     */
    @Composable
    private fun renderResumeSection(context: Context, it: PaddingValues) {
        val migrateSummary = migrateSummaryState.value
        // In the migrate flow, until the summary loads, the purchase resume renders with whatever
        // preCheckoutResponse holds.
        if (migrateFlow && migrateSummary != null) {
            ParkingMonthlyMigrateResume(
                modifier = Modifier,
                migrateSummary = migrateSummary,
                requestPlans = monthlyPlans,
                selectedVehicles = selectedVehicles,
                billingDay = billingDay,
                monthlyOrder = monthlyOrder.value,
                onLinkClick = {},
                onReviewAddress = {},
                onEditVehicles = {},
                onChangeBillingDay = {
                    bottomSheetType.value = "EDIT_BILLING_DAY"
                    scope.launch { modalBottomSheetState.show() }
                },
                onPaymentMethodInfoClick = {
                    bottomSheetType.value = "PAYMENT_METHOD_INFO"
                    scope.launch { modalBottomSheetState.show() }
                },
                onCNPJContractClick = {
                    bottomSheetType.value = "CNPJ_CONTRACT"
                    scope.launch { modalBottomSheetState.show() }
                },
                // The confirm goes through the payment confirmation (CheckoutActionLambda kind 10), whose answer
                // reaches submitPayment, which confirms the migration.
                onConfirm = CheckoutActionLambda(this, 10),
            )
        } else {
            ParkingMonthlyResume(
                modifier = Modifier,
                preCheckoutResponse = preCheckoutResponse.value,
                garage = monthlyPlans?.garage,
                monthlyOrder = monthlyOrder.value,
                onReviewPersonalDocument = {},
                onChangeVehicle = {},
                onEditBillingDay = {
                    bottomSheetType.value = "EDIT_BILLING_DAY"
                    scope.launch { modalBottomSheetState.show() }
                },
                onManageCards = {},
                onResidentialAddress = {},
                onCNPJContract = {
                    bottomSheetType.value = "CNPJ_CONTRACT"
                    scope.launch { modalBottomSheetState.show() }
                },
                // The pay action (CheckoutActionLambda kind 10): a company's contract is shown first, else the purchase starts.
                onPay = CheckoutActionLambda(this, 10),
                // The pending order opens where its payment is shown (a PIX's code); its result comes back to onActivityResult.
                onPendingOrder = { openPendingPayment(Order().apply { id = it.id; qrCode = it.qrCode; status = it.status; category = it.category
                    paymentType = it.paymentType; remainingTime = it.remainingTime; total = it.total }) },
            )
        }
    }

    /**
     * Functions
     */
    fun launchEditActivity(c: Class<*>, editMode: Boolean) {
        // The plan is looked up by planId; when none matches, VEHICLE_TYPE is sent as null.
        val plan = monthlyPlans
            ?.plans
            ?.firstOrNull { it.planId == planId }
        // Hands the screen's whole checkout state to the edit screen, which returns it under the
        // same keys for onActivityResult to read back.
        val intent = Intent(this, c).apply {
            putExtra("GARAGE_ID", monthlyPlans?.garage?.garageId)
            putExtra("MONTHLY_PARK", monthlyPlans)
            putExtra("PLAN_ID", planId)
            putExtra("BILLING_OK", billingOk)
            // A copied list is passed, so the edit screen does not receive this activity's own
            // list object.
            putParcelableArrayListExtra("SELECTED_VEHICLES", selectedVehicles?.let {
                ArrayList(it)
            })
            // An empty list is sent when the plans have no blocked vehicles, so the extra is
            // always present.
            putParcelableArrayListExtra(
                "BLOCKED_VEHICLES", monthlyPlans?.blockedVehicles?.let { ArrayList(it) } ?: ArrayList()
            )
            putExtra("MAX_VEHICLES", monthlyPlans?.maximumNumberOfVehicles)
            putExtra("VEHICLE_TYPE", plan?.vehicleType?.type)
            putExtra("BILLING_DAY", billingDay)
            putExtra("ADDRESS", address)
            putExtra("MUNICIPAL_TAX_NUMBER", municipalTaxNumber)
            putExtra("IS_MIGRATE_FLOW", migrateFlow)
            putExtra("TRACKING_MIGRATION", trackingMigration)
            putExtra("EDIT_MODE", editMode)
            // Outside edit mode the edit screen starts with CLEAR_TOP and NEW_TASK flags.
            if (!editMode) flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Request code 999 is the branch in onActivityResult that reads the edited values back.
        startActivityForResult(intent, 999)
    }

    /**
     * Returns true and starts the card authentication step when the order's status is
     * AUTH_FINGERPRINT or AUTH_CHALLENGE, so callers skip handleOrderStatus; a null order or any
     * other status returns false. Loading is turned on only if it is not already showing.
     */
    fun handleAuthStatus(order: MonthlyParkingOrder?): Boolean {
        if (order != null && order.status == "AUTH_FINGERPRINT") {
            if (!loading.value) showLoading()
            onFingerprintRequired(order.id, order.category)
            return true
        }
        if (order != null && order.status == "AUTH_CHALLENGE") {
            if (!loading.value) showLoading()
            onChallengeRequired(order.id, order.category)
            return true
        }
        return false
    }

    /**
     * Abstraction
     */
    fun refreshScreen(isTokenChanged: Boolean) {
        // Dispatches on screenState: CHECKOUT posts a pre-checkout, or in the migrate flow
        // switches to MIGRATE_SUMMARY so later refreshes go straight to the summary; ORDER
        // re-fetches the current order by id. Loading is turned on first and cleared by the
        // matching subscriber. The isTokenChanged argument is not read.
        showLoading()
        when (screenState.value) {
            "CHECKOUT" -> {
                if (migrateFlow) {
                    screenState.value = "MIGRATE_SUMMARY"
                    requestMigrateSummary()
                } else {
                    // Arguments follow the pre-checkout request's constructor order; billingDay is
                    // widened to Long, so an unset day is sent as -1.
                    MonthlyParkingPreCheckoutRequest(
                        monthlyPlans?.garage?.garageId,
                        planId,
                        billingOk?.remainingDays,
                        billingOk?.nextMonth?.value,
                        billingOk?.discounts,
                        selectedVehicles?.map {
                            MonthlyParkingVehicle(it.id, it.registrationPlate)
                        },
                        address,
                        billingDay.toLong(),
                        billingOk?.total,
                        null,
                        if ((application as App).googlePayService.googlePayIsReadyEvent.hasPaymentMethod) "GOOGLEPAY" else null,
                        true,
                        billingOk?.protocol,
                        municipalTaxNumber?.takeUnless { it.isBlank() }
                    ).apply {
                        // The holder is stored before posting so the response subscriber can match
                        // it against this field.
                        preCheckoutEvent = MonthlyPreCheckoutHolder(this)
                    }
                    EventBus.getDefault().post(preCheckoutEvent)
                }
            }
            "ORDER" -> {
                // The ORDER step reloads the current order; an answer arrives through
                // MonthlyParkingOrderLoaded and a failure through SubmitFailedEvent.
                pixOrderEvent = ParkingIdHolder(monthlyOrder.value?.id)
                EventBus.getDefault().post(pixOrderEvent)
            }
            "MIGRATE_SUMMARY" -> {
                requestMigrateSummary()
            }
        }
    }

    override fun showLoading(): Unit = run { loading.value = true }
    override fun hideLoading(): Unit = run { loading.value = false }

    /**
     * Payment
     */
    override fun submitPayment(
        paymentRequest: OrderPaymentRequest?,
        body: PaymentFingerprintBody?
    ) {
        // The base step runs first; in this screen the request is then sent as a migrate confirm
        // or a monthly order.
        super.submitPayment(paymentRequest, body)
        showLoading()
        // Built in both flows but posted only in the migrate flow; id 0 is used when no summary
        // has loaded.
        val request = MigrateConfirmRequest(migrateSummaryState.value?.id ?: 0L)
        if (migrateFlow) {
            // A PIX confirm sends only the payment type; any other method sends only its id.
            if (paymentRequest?.paymentMethod?.type == "PIX") {
                request.paymentType = paymentRequest?.paymentMethod?.type
            } else {
                request.paymentMethodId = paymentRequest?.paymentMethod?.id
            }
            AnalyticsTracker.getInstance(this).logEvent("slide_to_pay_migration")
            migrateConfirmEvent = MigrateConfirmHolder(request)
            EventBus.getDefault().post(migrateConfirmEvent)
        } else {
            val paymentMethod = paymentRequest?.paymentMethod
            // When validatePayment returns false, no order is posted.
            if (validatePayment(paymentMethod, paymentRequest, body)) {
                // paymentType and paymentMethodType both prefer the request's paymentMethodType
                // over the method's type; a GOOGLEPAY wallet method sends no paymentMethodId.
                val monthlyParkingOrderRequest = MonthlyParkingOrderRequest(
                    preCheckoutId = preCheckoutResponse.value?.id,
                    paymentType = paymentRequest?.paymentMethodType ?: paymentMethod?.type,
                    paymentMethodId = if (paymentMethod?.wallet == "GOOGLEPAY") null
                        else paymentRequest?.methodId ?: paymentMethod?.id,
                    paymentMethodType = paymentRequest?.paymentMethodType ?: paymentMethod?.type,
                    token = paymentRequest?.token,
                    tokenType = paymentRequest?.tokenType,
                    walletCardProcessor = paymentRequest?.walletCardProcessor,
                    walletCardType = paymentRequest?.walletCardType,
                    walletAuthorizationAmount = paymentRequest?.walletAuthorizationAmount?.toFloat(),
                    paymentFingerprint = body,
                )
                AnalyticsTracker.getInstance(this).logEvent("purchase_intent_monthly_parking")
                // Stored before posting so the MonthlyOrderEvent and UploadRequestFailed
                // subscribers can match it.
                orderEvent = MonthlyParkingRequest(monthlyParkingOrderRequest)
                EventBus.getDefault().post(orderEvent)
            }
        }
    }

    /**
     * Reached after the base class's card authentication; a null order is ignored. After 2500 ms
     * the order is converted and passed to handleOrderStatus, which has no branch for auth
     * statuses, so those are not re-checked here.
     */
    fun onOrderReceived(uiOrder: Order?) {
        uiOrder ?: return
        DelayedTasks.postDelayed(this, { handleOrderStatus(toMonthlyOrder(uiOrder)) }, 2500L, false)
    }

    /**
     * Overrides
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Read before the branch because it decides whether the result is treated as a
        // pending-payment return.
        val pendingOrder = data?.getParcelableExtra<Order>("pendingOrder")
        // The first branch is taken for a cancel that carries a pending order, or for result code
        // 5 even without data.
        if ((resultCode == Activity.RESULT_CANCELED && data != null && pendingOrder != null) || resultCode == 5) {
            val isPixCanceled = data?.getBooleanExtra("pendingPixCanceled", false) ?: false
            val isPixApproved = data?.getBooleanExtra("pendingPixApproved", false) ?: false
            // The order shown stays pending only when the PIX was neither canceled nor approved;
            // for example, a result code 5 with no pendingOrder extra gives an order whose fields
            // are all null.
            monthlyOrder.value = if (!isPixCanceled && !isPixApproved) {
                toMonthlyOrder(pendingOrder)
            } else null
            // An approved PIX buys the product after 2500 ms; otherwise the screen goes back to
            // CHECKOUT and reloads the pre-checkout.
            if (isPixApproved) {
                DelayedTasks.postDelayed(this, { buyProduct() }, 2500L, false)
            } else {
                screenState.value = "CHECKOUT"
                refreshScreen(true)
            }
        } else if (requestCode == 999) {
            // Each extra replaces the current value only when present; plan id and billing day
            // must be above 0 and vehicles non-empty, so an absent BILLING_DAY read as -1 keeps
            // the current day.
            data?.getParcelableExtra<MonthlyParkingPlans>("MONTHLY_PARK")?.let {
                monthlyPlans = it
            }
            data?.getIntExtra("PLAN_ID", -1)?.let {
                if (it > 0) this.planId = it
            }
            data?.getParcelableExtra<BillingAlreadyOk>("BILLING_OK")?.let {
                billingOk = it
            }
            data?.getIntExtra("BILLING_DAY", -1)?.let {
                if (it > 0) billingDay = it
            }
            data?.getParcelableArrayListExtra<Vehicle>("SELECTED_VEHICLES")?.let {
                if (it.isNotEmpty()) selectedVehicles = it
            }
            data?.getParcelableExtra<Address>("ADDRESS")?.let {
                address = it
            }
            // Resetting to CHECKOUT makes the migrate flow request a new summary too, since
            // refreshScreen turns CHECKOUT into MIGRATE_SUMMARY there.
            screenState.value = "CHECKOUT"
            refreshScreen(true)
        } else {
            // Results that are not pending-payment returns and not request code 999 go to the base
            // class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Reads the checkout state from intent extras, registers on EventBus before the first request
     * so its answers reach the subscribers, composes the UI, and then starts the first step.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        monthlyPlans = intent.getParcelableExtra("MONTHLY_PARK")
        planId = intent.getIntExtra("PLAN_ID", -1)
        billingOk = intent.getParcelableExtra("BILLING_OK")
        billingDay = intent.getIntExtra("BILLING_DAY", -1)
        selectedVehicles = intent.getParcelableArrayListExtra("SELECTED_VEHICLES")
        address = intent.getParcelableExtra("ADDRESS")
        municipalTaxNumber = intent.getStringExtra("MUNICIPAL_TAX_NUMBER")
        migrateFlow = intent.getBooleanExtra("IS_MIGRATE_FLOW", false)
        trackingMigration = intent.getBooleanExtra("TRACKING_MIGRATION", false)
        monthlyOrder.value = intent.getParcelableExtra<MonthlyParkingOrder>("ORDER")
        migrateBillingResponse = intent.getParcelableExtra("MIGRATE_BILLING_RESPONSE")
        // The migration screen name is used when either migrateFlow or trackingMigration is set.
        val screenRes = if (migrateFlow || trackingMigration == true) {
            R.string.screen_estapar_parking_monthly_migration_summary
        } else R.string.screen_estapar_parking_monthly_cobranca
        screenName = AnalyticsTracker.screenName(null, screenRes, this)
        if (sharedComponent == null) sharedComponent = SharedComponent.create()
        setContent { renderRoot() }
        // Back first closes an open sheet; only when no sheet is visible does it close the screen.
        onBackPressedDispatcher.addCallback(this) {
            if (modalBottomSheetState.isVisible) {
                scope.launch { modalBottomSheetState.hide() }
            } else {
                closeScreen()
            }
        }
        // An order passed in skips the pre-checkout: the first refresh reloads that order, or in
        // the migrate flow requests the summary.
        if (monthlyOrder.value != null) {
            if (migrateFlow) screenState.value = "MIGRATE_SUMMARY"
            else screenState.value = "ORDER"
        }
        refreshScreen(true)
    }

    /**
     * Clears loading and shows the pre-checkout only for the request this screen last posted.
     */
    @Subscribe
    fun onEvent(event: MonthlyPreCheckoutEvent) {
        if (event.request == preCheckoutEvent) {
            hideLoading()
            preCheckoutResponse.value = event.response
        }
    }

    /**
     * The screen is tracked on every resume, using the name chosen in onCreate.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    /**
     * Maps order status to screen action: processing statuses poll again, pending ones show the
     * order, rejected ones open the error sheet, and FINISHED opens a success screen and closes
     * this one. A null order or any other status changes nothing.
     */
    fun handleOrderStatus(order: MonthlyParkingOrder?) {
        when (order?.status) {
            "PAYMENT_APPROVED", "PROCESSING", "APPROVED" -> {
                // Still being processed: check the order again after a short delay
                DelayedTasks.postDelayed(this, {
                    // Posting a new holder makes MonthlyParkingOrderLoaded call handleOrderStatus
                    // again, so this repeats every 2500 ms while the status stays in this group.
                    pixOrderEvent = ParkingIdHolder(order?.id)
                    EventBus.getDefault().post(pixOrderEvent)
                }, 2500L, false)
            }
            "PAYMENT_PENDING", "PENDING" -> {
                hideLoading()
                // A pending order stays on the resume, where onPendingOrder can open its payment.
                monthlyOrder.value = order
            }
            "PAYMENT_REJECTED", "REJECTED" -> {
                hideLoading()
                bottomSheetType.value = "PAYMENT_ERROR"
                scope.launch { modalBottomSheetState.show() }
                monthlyOrder.value = null
            }
            "FINISHED" -> {
                hideLoading()
                // The success screen is chosen by trackingMigration, not by migrateFlow.
                val intent = Intent(this, if (trackingMigration == true) {
                    ParkingMonthlyMigrationSuccessActivity::class.java
                } else {
                    ParkingMonthlyPaymentSuccessActivity::class.java
                }).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK }
                startActivity(intent)
                closeScreen()
            }
        }
    }

    /**
     * Builds the purchase from the pre-checkout response's id, preferred payment method and total;
     * used after a pending PIX comes back approved.
     */
    fun buyProduct() {
        startPurchase(ProductBuyRequest().apply {
            marketPlaceId = preCheckoutResponse.value?.id
            paymentMethod = preCheckoutResponse.value?.preferredPaymentMethod
            paymentType = "MONTHLY_PARKING"
            marketPlaceValue = preCheckoutResponse.value?.total
        }, 235)
    }

    /**
     * Builds the summary from the plan, migrate billing data, vehicles, address and billing day,
     * falling back to -1, 0f, an empty list or an empty string where data is missing. The address
     * must be set, or the !! throws.
     */
    fun requestMigrateSummary() {
        MigrateSummaryRequest(
            monthlyPlans?.garage?.garageId ?: -1,
            planId,
            migrateBillingResponse?.plan?.value ?: 0f,
            migrateBillingResponse?.discounts,
            selectedVehicles?.map {
                MonthlyParkingVehicle(it.id, it.registrationPlate)
            } ?: emptyList(),
            address!!,
            billingDay,
            migrateBillingResponse?.total ?: 0f,
            migrateBillingResponse?.protocol ?: "",
            municipalTaxNumber?.takeUnless { it.isBlank() }
        ).apply {
            // The holder is assigned in apply and posted in also, so the field already holds the
            // request when subscribers compare against it.
            migrateSummaryEvent = MigrateSummaryEvent(this)
        }.also { EventBus.getDefault().post(migrateSummaryEvent) }
    }

    /**
     * Subscriber
     */
    @Subscribe
    fun onEvent(event: FuelFailure) {
        // A failed pre-checkout for the current request clears loading and hands the event to
        // DialogUtils.handleError.
        if (event.request == preCheckoutEvent) {
            hideLoading()
            DialogUtils.handleError(this, event, 1, screenName)
        }
    }

    /**
     * An order answer is first checked for card authentication; only when none is needed is its
     * status handled.
     */
    @Subscribe
    fun onEvent(event: MonthlyOrderEvent) {
        if (event.request == orderEvent) {
            monthlyOrder.value = event.response
            if (!handleAuthStatus(monthlyOrder.value)) handleOrderStatus(monthlyOrder.value)
        }
    }

    /**
     * A failed order request clears loading and shows the error through DialogUtils.
     */
    @Subscribe
    fun onEvent(event: UploadRequestFailed) {
        if (event.request == orderEvent) {
            hideLoading()
            DialogUtils.handleError(this, event, 1, screenName)
        }
    }

    /**
     * Receives both ORDER-step reloads and polling answers, since both post through pixOrderEvent;
     * auth statuses are checked before order status.
     */
    @Subscribe
    fun onEvent(event: MonthlyParkingOrderLoaded) {
        val order = event.response
        if (event.request == pixOrderEvent) {
            monthlyOrder.value = order
            if (!handleAuthStatus(monthlyOrder.value)) handleOrderStatus(order)
        }
    }

    /**
     * A failed order reload clears loading and shows the error; polling stops because no new
     * reload is scheduled.
     */
    @Subscribe
    fun onEvent(event: SubmitFailedEvent) {
        if (event.request == pixOrderEvent) {
            hideLoading()
            DialogUtils.handleError(this, event, 1, screenName)
        }
    }

    /**
     * Storing the summary switches the migrate flow to ParkingMonthlyMigrateResume on the next
     * recomposition.
     */
    @Subscribe
    fun onEvent(event: MigrateSummaryLoadedEvent) {
        if (event.request == migrateSummaryEvent) {
            hideLoading()
            migrateSummaryState.value = event.response
        }
    }

    /**
     * A failed summary clears loading and shows the error through DialogUtils.
     */
    @Subscribe
    fun onEvent(event: MigrateSummaryFailedEvent) {
        if (event.request == migrateSummaryEvent) {
            hideLoading()
            DialogUtils.handleError(this, event, 1, screenName)
        }
    }

    /**
     * Logs whether the migrated contract belongs to a person (CPF) or a company (CNPJ), judged by
     * whether the summary has a legalPerson, then opens the migration success screen and closes
     * this one.
     */
    @Subscribe
    fun onEvent(event: MigrateConfirmedEvent) {
        if (event.request == migrateConfirmEvent) {
            val bundle = Bundle()
            bundle.putString(
                "event_parameter_1",
                if (migrateSummaryState.value?.legalPerson == null) "CPF" else "CNPJ"
            )
            AnalyticsTracker.getInstance(this).logEventWithParams(bundle, "monthly_plan_digitalized")
            hideLoading()
            val intent = Intent(this, ParkingMonthlyMigrationSuccessActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
            closeScreen()
        }
    }

    /**
     * Tracks the migration error screen, stores the failure so the payment-error sheet shows its
     * texts, and opens that sheet.
     */
    @Subscribe
    fun onEvent(event: MigrateConfirmFailedEvent) {
        if (event.request == migrateConfirmEvent) {
            AnalyticsTracker.getInstance(this).logEvent("digitalization_failed")
            val errorScreenName = AnalyticsTracker.screenName(null,
                R.string.screen_estapar_parking_monthly_migration_error, this)
            AnalyticsTracker.getInstance(this).trackScreen(this, errorScreenName)
            hideLoading()
            digitalizationError = event
            bottomSheetType.value = "PAYMENT_ERROR"
            scope.launch { modalBottomSheetState.show() }
        }
    }

    /**
     * Copies the listed fields from an Order into a new MonthlyParkingOrder; a null order gives
     * one whose fields are all null.
     */
    companion object {
        @JvmStatic
        fun toMonthlyOrder(order: Order?): MonthlyParkingOrder = MonthlyParkingOrder().apply {
            id = order?.id
            category = order?.category
            status = order?.status
            category = order?.category
            total = order?.total
            paymentType = order?.paymentType
            qrCode = order?.qrCode
            npsReview = order?.npsReview
            showBrandAmbassador = order?.showBrandAmbassador
            title = order?.title
            message = order?.message
            remainingTime = order?.remainingTime
        }
    }
}
