/*
 * Shows the regularization notices found for one vehicle's plate and lets the user pay one of
 * them. On start it picks a vehicle, draws the Compose screen and posts a MessageText query for
 * the plate on EventBus. RegularizationEvent and RegularizationSearchFailed answers are compared
 * against the stored query before they change the observable state the screen reads. Choosing a
 * notice stores it in selectedItem and starts a purchase; the chosen payment comes back through
 * submitPayment, which posts a RegularizationRequest whose OrderRefundEvent or DebitRequestFailed
 * answer is checked the same way. The order's status then leads to fingerprint or challenge
 * authentication, an error banner, or a delayed new query of the plate.
 */
package br.com.dormerix.zonaazul.activity.parking.regularize

import app.dispatch.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.Regularization
import br.com.dormerix.zonaazul.model.RegularizationItem
import br.com.dormerix.zonaazul.model.RegularizationOrderRequest
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import components.LoadingViewCompose
import app.ui.ToolBar
import app.api.callback.RegularizationRequest
import app.api.callback.MessageText
import app.api.callback.RegularizationSearchFailed
import app.api.callback.RegularizationEvent
import app.api.callback.OrderRefundEvent
import app.api.callback.DebitRequestFailed
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.media.MediaServices
import screens.RegularizeNoResultsScreen
import screens.RegularizeScreen
import theme.AppTheme
import app.session2.SessionManager2
import widget.AuthView

class RegularizeActivity : BaseActivity2() {

    /**
     * The latest plate query; any answer whose target or request is not equal to it is ignored, so
     * each new query makes answers to earlier ones stale.
     */
    var regularizationRequest: MessageText? = null
    /**
     * The last posted order request, which both order-side event handlers compare against.
     */
    var orderRequest: RegularizationRequest? = null
    /**
     * Built in onCreate with a listener that queries the plate again.
     */
    var authView: AuthView? = null

    /**
     * Compose state: writing any of these fields recomposes the content that reads them in
     * regularizationContent.
     */
    val regularization = mutableStateOf<Regularization?>(null)
    val selectedItem = mutableStateOf<RegularizationItem?>(null)

    /**
     * Taken from the first notice in a search answer or from an order event, and cleared when
     * another vehicle is picked.
     */
    val order = mutableStateOf<Order?>(null)

    val vehicle = mutableStateOf<Vehicle?>(null)
    /**
     * Stays false until the first search answer, whether success or failure; until then neither
     * result screen is drawn, only the loading overlay.
     */
    val loaded = mutableStateOf(false)
    val processing = mutableStateOf(false)
    /**
     * Set by an order event so that handleOrderStatus schedules one new query whatever the status
     * is, and cleared when that query is scheduled.
     */
    val orderPending = mutableStateOf(false)

    @Composable
    private fun themeContent() {
        AppTheme {
            scaffoldContent()
        }
    }

    @Composable
    private fun scaffoldContent() {
        Scaffold(
            topBar = { toolbarContent() },
            backgroundColor = Color.Transparent,
            content = { paddingValues -> regularizationContent(paddingValues) }
        )
    }

    @Composable
    private fun regularizationContent(paddingValues: PaddingValues) {
        if (loaded.value) {
            // A null answer and an answer with an empty list both lead to the no-results screen.
            if (regularization.value?.regularizations.isNullOrEmpty()) {
                RegularizeNoResultsScreen(
                    Modifier.padding(paddingValues),
                    vehicle.value,
                    { onConnectivityChanged(true) },
                    { finish() }
                )
            } else {
                RegularizeScreen(
                    Modifier.padding(paddingValues),
                    regularization.value,
                    vehicle.value,
                    { onConnectivityChanged(true) },
                    { item, _ -> selectedItem.value = item
                        // The notice's payment confirmation; its choice comes back (235) to submitPayment.
                        // A Pix orders the notice itself (its act code as the request's external reference).
                        startPurchase(ProductBuyRequest(paymentType = "REGULARIZATION", marketPlaceValue = item.amount, externalReference = item.actCode), 235)
                    }
                )
            }
        }
        // Drawn in every state, above whichever screen is shown, and driven by processing.
        LoadingViewCompose(processing)
    }

    @Composable
    private fun toolbarContent() {
        ToolBar(
            title = stringResource(R.string.public_parking_regularization_navigation_title),
            onBackClick = { onBackPressedDispatcher.onBackPressed() }
        )
    }

    /**
     * Builds a new MessageText on every call, so only the answer to the newest query passes the
     * handlers' check; with no vehicle, the plate sent is null.
     */
    override fun onConnectivityChanged(showLoading: Boolean) {
        if (showLoading) showLoading()
        regularizationRequest = MessageText(vehicle.value?.registrationPlate)
        EventBus.getDefault().post(regularizationRequest)
    }

    override fun showLoading() {
        processing.value = true
    }

    override fun hideLoading() {
        processing.value = false
    }

    override fun submitPayment(
        payment: OrderPaymentRequest?,
        mobilePaymentInfo: PaymentFingerprintBody?
    ) {
        // The loading overlay is shown before validatePayment runs, so it stays visible while the
        // order is built and posted.
        super.submitPayment(payment, mobilePaymentInfo)
        showLoading()

        val paymentMethod = payment?.paymentMethod

        if (validatePayment(paymentMethod, payment, mobilePaymentInfo)) {

            val plate = vehicle.value?.registrationPlate
            val request = RegularizationOrderRequest(
                actCode = selectedItem.value?.actCode,
                registrationPlate = plate,
                amount = selectedItem.value?.amount,
                paymentMethodId = when {
                    // Google Pay sends no method id; otherwise payment.methodId wins over the
                    // method's own id, e.g. methodId "m1" with paymentMethod.id "p2" sends "m1".
                    paymentMethod?.wallet == "GOOGLEPAY" -> null
                    payment?.methodId != null -> payment.methodId
                    else -> paymentMethod?.id
                },
                paymentMethodType = payment?.paymentMethodType ?: paymentMethod?.type,
                redeemCode = payment?.redeemCode,
                tfa = payment?.tfa,
                token = payment?.token,
                tokenType = payment?.tokenType,
                walletCardProcessor = payment?.walletCardProcessor,
                walletCardType = payment?.walletCardType,
                walletAuthorizationAmount = payment?.walletAuthorizationAmount,
                fingerprint = mobilePaymentInfo
            )

            AnalyticsTracker.getInstance(this).logEvent("slide_to_pay")

            // Stored before posting so that the order answer, sticky or not, can be matched
            // against it.
            orderRequest = RegularizationRequest(request)

            EventBus.getDefault().post(orderRequest)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        val pendingOrder = data?.getParcelableExtra<Order>("pendingOrder")

        // && binds tighter than ||, so 206 matches whatever the result code is, while 205 matches
        // only with RESULT_OK; e.g. 206 with RESULT_CANCELED keeps the current vehicle and still
        // queries again.
        if (
            requestCode == 206 ||
            requestCode == 205 &&
            resultCode == Activity.RESULT_OK
        ) {
            // The vehicle the other screen answers with replaces the current one (a screen left
            // without an answer keeps it), and the old order is cleared before the list is
            // queried again for that plate.
            selectedVehicle = if (resultCode == Activity.RESULT_OK) data?.getParcelableExtra<Vehicle>("VEHICLE_EXTRA") else vehicle.value
            order.value = null
            // The vehicle is set before the query so that onConnectivityChanged reads the new
            // plate.
            vehicle.value = selectedVehicle
            onConnectivityChanged(true)
        } else if (requestCode == 332 || requestCode == 321 || requestCode == 235) {
            // For these three request codes, a returned pending Pix order only triggers a new
            // plate query instead of the base handling; any other result goes to the base class.
            if (
                pendingOrder != null &&
                pendingOrder.paymentType != null &&
                pendingOrder.paymentType == "PIX"
            ) {
                onConnectivityChanged(true)
            } else {
                super.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        } else {
            super.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        screenName = AnalyticsTracker.screenName(
            null,
            R.string.screen_public_parking_regularize_consultation,
            this
        )

        // The vehicle comes from the bundle extra, then the intent extras, then the stored vehicle
        val bundle = intent.getBundleExtra("BUNDLE_VEHICLE_EXTRA")
        // The class loader is set so the Vehicle parcelable can be read; TIRAMISU and later use
        // the typed getter, older versions the deprecated one.
        vehicle.value = bundle?.apply {
            classLoader = Vehicle::class.java.classLoader
        }?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                "VEHICLE_EXTRA",
                Vehicle::class.java
            )
            else @Suppress("DEPRECATION") it.getParcelable<Vehicle>("VEHICLE_EXTRA")
        }
            ?: intent?.apply {
                setExtrasClassLoader(Vehicle::class.java.classLoader)
            }?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelableExtra(
                    "VEHICLE_EXTRA",
                    Vehicle::class.java
                )
                else @Suppress("DEPRECATION") it.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")
            }
            ?: SessionManager2.getVehicle(this)

        // The content is set before the first query, so the loading overlay bound to processing is
        // drawn at once.
        setContent { themeContent() }

        authView = AuthView(this).apply {
            setEventListener { onConnectivityChanged(true) }
        }

        // The initial plate query, shown with the loading overlay.
        onConnectivityChanged(true)

        // Back finishes the screen; the toolbar's back button goes through the same dispatcher and
        // so ends here too.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    @Subscribe
    fun onEvent(event: RegularizationEvent) {
        // Answers to an earlier query are dropped.
        if (event.target != regularizationRequest) return

        loaded.value = true
        hideLoading()

        regularization.value = event.regularization

        // Only the first notice's order is tracked; e.g. with three notices only the first one's
        // order is checked, and if it has none, order becomes null and no status handling follows.
        order.value = regularization.value?.regularizations?.let {
            it.firstOrNull()
        }?.order

        // The authentication statuses keep the overlay visible and start fingerprint or challenge
        // authentication for the order id under the "REGULARIZATION" type.
        order.value?.let { order ->
            if (order.status == "AUTH_FINGERPRINT") {
                showLoading()
                startFingerprintAuthentication(order.id, "REGULARIZATION")
            } else if (order.status == "AUTH_CHALLENGE") {
                showLoading()
                startChallengeAuthentication(order.id, "REGULARIZATION")
            } else {
                handleOrderStatus()
            }
        }
    }

    @Subscribe
    fun onEvent(event: RegularizationSearchFailed) {
        if (event.request != regularizationRequest) return

        loaded.value = true
        hideLoading()

        DialogUtils.handleFailure(
            this,
            event,
            1,
            screenName
        )
    }

    /**
     * Sticky, so the last such event posted is also delivered when this subscriber registers.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: OrderRefundEvent) {
        if (event.target != orderRequest) return

        order.value = event.order
        // Forces handleOrderStatus to schedule one more query even when the new order's status is
        // not pending.
        orderPending.value = true
        order.value?.let { order ->
            if (order.status == "AUTH_FINGERPRINT") {
                showLoading()
                startFingerprintAuthentication(order.id, "REGULARIZATION")
            } else if (order.status == "AUTH_CHALLENGE") {
                showLoading()
                startChallengeAuthentication(order.id, "REGULARIZATION")
            } else {
                handleOrderStatus()
            }
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: DebitRequestFailed) {
        if (event.request != orderRequest) return

        // Removed so the same failure is not delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(event)

        hideLoading()

        DialogUtils.handleFailure(
            this,
            event,
            1,
            screenName
        )
    }

    override fun onResume() {
        super.onResume()

        // The screen is tracked again on every resume, with the name set in onCreate.
        AnalyticsTracker.getInstance(this).trackScreen(
            this,
            screenName
        )
    }

    /**
     * Reacts to the current order: ERROR hides the overlay, shows a payment-denied banner and
     * returns without touching orderPending. PENDING, PAYMENT_PENDING or a set orderPending
     * schedule a new plate query 2500 ms later without the overlay. Its answer goes through
     * onEvent(RegularizationEvent) and back here, so the query repeats every 2.5 s while the first
     * notice's order stays pending, and any other status ends the loop.
     */
    fun handleOrderStatus() {
        if (order.value?.status != null && order.value?.status == "ERROR") {
            hideLoading()
            val alertView =
                MediaServices.createBanner(
                    this,
                    null
                )
            alertView.showTimed(1L, getString(R.string.global_payment_denied_title), null)
            return
        }

        // While the payment is still pending, check again after a short delay
        if (
            (order.value?.status == "PENDING" && order.value?.status != null) ||
            (order.value?.status == "PAYMENT_PENDING" && order.value?.status != null) ||
            orderPending.value
        ) {
            // Cleared before scheduling, so one order event yields only one forced query.
            orderPending.value = false

            DelayedTasks.postDelayed(
                this,
                { onConnectivityChanged(false) },
                2500L,
                false
            )
        }
    }
}
