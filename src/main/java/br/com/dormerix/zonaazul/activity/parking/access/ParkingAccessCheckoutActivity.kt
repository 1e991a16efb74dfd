/*
 * Runs a parking-access purchase screen in three stages that talk to the backend only through
 * EventBus: a pre-checkout quote, an order submission and repeated polling of the order's status.
 * Each stage posts a new request holder and keeps it in a field. Each @Subscribe handler ignores
 * any event whose request does not equal the holder stored for its stage, so answers to superseded
 * requests are dropped. Quotes fill the shared ParkingAccessState, which the checkout composable
 * reads. Order answers go first through handleAuthAction and then through handleOrderStatus, which
 * either finishes, polls again or shows the final state.
 */
package br.com.dormerix.zonaazul.activity.parking.access

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessBalance
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrderRequest
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckout
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckoutRequest
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.activity.request
import br.com.jalravo.R
import app.classpath.ParkingAccessCheckout
import components.LoadingViewCompose
import app.ui.ToolBar
import app.api.callback.ContractIdHolder
import app.api.callback.ParkingAccessLoaded
import app.api.callback.ParkingAccessUpdated
import app.api.callback.ParkingAccessOrder2
import app.api.callback.ParkingAccessPreCheckoutEvent
import app.api.callback.ParkingPreCheckoutHolder
import app.api.callback.ParseFailure
import app.api.callback.RequestFailure
import app.api.callback.ZoneFailure
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import theme.AppTheme
import accessstate.ParkingAccessState
import app.ui.widgets.NotificationView

class ParkingAccessCheckoutActivity : BaseActivity2() {

    /**
     * Shared with ParkingAccessCheckout, which reads the quote, balances and order written here.
     */
    private val viewModel: ParkingAccessState by viewModels()

    /**
     * Latest posted holder for each stage; the event handlers compare incoming requests against
     * these to discard stale answers.
     */
    private var preCheckoutRequest: ParkingPreCheckoutHolder? = null
    private var orderRequest: ParkingAccessOrder2? = null
    private var orderPollRequest: ContractIdHolder? = null

    val vehicleType = mutableStateOf<String?>(null)
    /**
     * Starts at 1 and changes only through the checkout's quantity callback; both the quote and
     * the order request send it.
     */
    private val quantity = mutableIntStateOf(1)
    /**
     * Stays false until the first quote arrives. The back callback resets it to false before
     * asking for a new quote.
     */
    private val showCheckout = mutableStateOf(false)
    /**
     * Drives LoadingViewCompose; showLoading and hideLoading only flip this flag.
     */
    private val loading = mutableStateOf(false)

    override fun showLoading() {
        loading.value = true
    }

    override fun hideLoading() {
        loading.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is copied both into local state and into the view model, so the composable
        // sees the same type the requests send.
        vehicleType.value = intent.getStringExtra("vehicleType")
        viewModel.vehicleType.value = vehicleType.value
        screenName = AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_access_pre_checkout, this)

        setContent {
            renderTheme(this)
        }

        // System back leaves the checkout for a fresh quote instead of closing the screen. Only a
        // second back press, with the checkout hidden, finishes the activity.
        onBackPressedDispatcher.addCallback(this) {
            if (showCheckout.value) {
                showCheckout.value = false
                requestPreCheckout()
            } else {
                finish()
            }
        }

        // Any checkoutAction emitted by the view model asks for a new quote.
        viewModel.checkoutAction.observe(this) {
            requestPreCheckout()
        }

        requestPreCheckout()
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    @Composable
    private fun renderTheme(activity: ParkingAccessCheckoutActivity) {
        AppTheme {
            renderScaffold(activity)
        }
    }

    @Composable
    private fun renderScaffold(activity: ParkingAccessCheckoutActivity) {
        Scaffold(
            contentWindowInsets = WindowInsets.navigationBars,
            topBar = {
                renderToolbar(activity)
            },
            backgroundColor = Color.Transparent
        ) { values ->
            renderContent(activity, values)
        }
    }

    @Composable
    private fun renderToolbar(activity: ParkingAccessCheckoutActivity) {
        // The toolbar's back always finishes, unlike the system back, which first leaves the
        // checkout.
        ToolBar(
            title = stringResource(id = R.string.zul_parking_access),
            onBackClick = { activity.finish() }
        )
    }

    @Composable
    private fun renderContent(activity: ParkingAccessCheckoutActivity, values: PaddingValues) {
        if (showCheckout.value) {
            // Changing the quantity or the vehicle type updates state before requesting a new
            // quote, so the request carries the new value.
            ParkingAccessCheckout(viewModel, { amount ->
                quantity.intValue = amount
                requestPreCheckout()
            }, { type ->
                vehicleType.value = type
                requestPreCheckout()
            }, { preCheckout ->
                // The pay action (CheckoutCallbackLambda kind 0): the confirmation's choice comes back (235) to submitPayment.
                startPurchase(ProductBuyRequest(paymentType = "UNIVATES", paymentMethod = preCheckout?.preferredPaymentMethod,
                    marketPlaceValue = preCheckout?.total, marketPlaceQuantity = preCheckout?.quantity, marketPlaceType = preCheckout?.vehicleType), 235)
            })
        }

        // The loading overlay is composed whether or not the checkout is shown.
        LoadingViewCompose(loading)
    }

    private fun requestPreCheckout() {
        showLoading()
        // The third request field is "GOOGLEPAY" only when the Google Pay service reports an
        // available payment method, and null otherwise.
        val googlePayAvailable = (application as App).googlePayService.googlePayIsReadyEvent.hasPaymentMethod
        val request = ParkingAccessPreCheckoutRequest(
            quantity.intValue,
            null,
            if (googlePayAvailable) "GOOGLEPAY" else null,
            vehicleType.value
        )
        // A new holder is created on every call, so a slower answer to an earlier quote no longer
        // matches and is ignored.
        preCheckoutRequest = ParkingPreCheckoutHolder(request)
        EventBus.getDefault().post(preCheckoutRequest)
    }

    override fun submitPayment(request: OrderPaymentRequest?, fingerprintBody: PaymentFingerprintBody?) {
        // The base handling runs before loading is shown. If validatePayment rejects the payment,
        // nothing is posted.
        super.submitPayment(request, fingerprintBody)
        showLoading()

        val paymentMethod: PaymentMethod? = request?.paymentMethod
        if (!validatePayment(paymentMethod, request, fingerprintBody)) return

        // A Google Pay wallet sends no method id. Otherwise the request's methodId wins over the
        // method's own id; for example, methodId null and id 7 gives 7.
        val paymentMethodId: Long? = when (paymentMethod?.wallet) {
            "GOOGLEPAY" -> null
            else -> request?.methodId ?: paymentMethod?.id
        }

        val paymentMethodType = request?.paymentMethodType ?: paymentMethod?.type
        val parkingAccessOrderRequest = ParkingAccessOrderRequest(
            quantity.intValue,
            vehicleType.value,
            paymentMethodId,
            paymentMethodType,
            request?.redeemCode,
            request?.tfa,
            request?.token,
            request?.tokenType,
            request?.walletCardProcessor,
            request?.walletCardType,
            request?.walletAuthorizationAmount,
            fingerprintBody,
            null, null, null,
            null
        )

        // Stored so that only ParkingAccessUpdated and RequestFailure events for this submission
        // are handled.
        orderRequest = ParkingAccessOrder2(parkingAccessOrderRequest)
        EventBus.getDefault().post(orderRequest)
    }

    override fun onOrderCreated(order: Order?) {
        // A null order starts no polling.
        order ?: return
        // Poll the order status after a short delay
        DelayedTasks.postDelayed(this, {
            // Storing the poll holder makes ParkingAccessLoaded and ZoneFailure events for earlier
            // polls irrelevant.
            orderPollRequest = ContractIdHolder(order.id)
            EventBus.getDefault().post(orderPollRequest)
        }, 2500L, false)
    }

    @Subscribe
    fun onEvent(event: ParkingAccessPreCheckoutEvent) {
        if (event.request != preCheckoutRequest) return
        hideLoading()

        val response: ParkingAccessPreCheckout? = event.parkingAccessPreCheckout

        // The view model takes the response even when it is null, and the checkout is then shown
        // regardless.
        viewModel.preCheckout.value = response
        viewModel.orderData.value = response?.order

        // Each vehicle type becomes a balance carrying only that type. When the response lists no
        // types, the previous balances stay.
        response?.vehicleTypes?.let { vehicleTypes ->
            val balances = mutableListOf<ParkingAccessBalance>()
            vehicleTypes.forEach { item ->
                balances.add(ParkingAccessBalance(vehicleType = item))
            }
            viewModel.balances.value = balances
        }

        showCheckout.value = true
    }

    @Subscribe
    fun onEvent(event: ParkingAccessUpdated) {
        if (event.request != orderRequest) return
        viewModel.orderData.value = event.order

        // An order still waiting for authentication is not evaluated for status until
        // authentication is started.
        if (!handleAuthAction(viewModel.order.value)) {
            handleOrderStatus(viewModel.order.value)
        }
    }

    @Subscribe
    fun onEvent(event: ParkingAccessLoaded) {
        if (event.request != orderPollRequest) return
        viewModel.orderData.value = event.order

        if (!handleAuthAction(viewModel.order.value)) {
            // Status is handled 2500 ms after the poll answer arrives. A PROCESSING answer at t=0
            // therefore handles status at 2.5 s and posts the next poll at 5 s.
            DelayedTasks.postDelayed(this, { handleOrderStatus(viewModel.order.value) }, 2500L, false)
        }
    }

    // Starts the fingerprint or challenge authentication the order asks for; returns false when none is needed
    /**
     * An order handed over as the app's Order (DispatchRunnable kind 24, copied into a
     * ParkingAccessOrder): handled as the order request's answer is.
     */
    fun handleParkingOrder(order: ParkingAccessOrder) {
        // Follows the same path as an order-request answer, but without matching any request
        // holder.
        viewModel.orderData.value = order
        if (!handleAuthAction(viewModel.order.value)) {
            handleOrderStatus(viewModel.order.value)
        }
    }

    /**
     * Returns true only for AUTH_FINGERPRINT or AUTH_CHALLENGE; loading stays shown while
     * authentication runs.
     */
    private fun handleAuthAction(order: ParkingAccessOrder?): Boolean {
        when {
            order != null && order.status == "AUTH_FINGERPRINT" -> {
                if (!loading.value) {
                    showLoading()
                }
                startFingerprintAuthentication(order.id, order.category)
                return true
            }

            order != null && order.status == "AUTH_CHALLENGE" -> {
                if (!loading.value) {
                    showLoading()
                }
                startChallengeAuthentication(order.id, order.category)
                return true
            }

            else -> return false
        }
    }

    private fun handleOrderStatus(order: ParkingAccessOrder?) {
        // A null order or a null status leaves the screen and the loading state unchanged.
        val status = order?.status
        order ?: return
        status ?: return

        when (status) {
            "FINISHED" -> {
                hideLoading()
                // On FINISHED the success notification appears after 300 ms. When the order has no
                // message, the notification falls back to a string resource.
                val fragment = NotificationView.obtain(this)
                fragment.showDelayed(
                    order.title,
                    order.message ?: getString(R.string.public_parking_activation_credits_confirmation_message),
                    300L, "SUCCESS"
                )

                // Dismissing the success notification closes the screen.
                fragment.setOnDismissListener {
                    finish()
                }
            }

            "PROCESSING" -> {
                // While processing, the order keeps being re-polled every 2500 ms, and each poll
                // replaces the stored holder.
                DelayedTasks.postDelayed(this, {
                    orderPollRequest = ContractIdHolder(order.id)
                    EventBus.getDefault().post(orderPollRequest)
                }, 2500L, false)
            }

            "REJECTED", "PAYMENT_REJECTED", "PENDING", "PAYMENT_PENDING" -> {
                // Rejected and pending outcomes end polling. The order is written back so the
                // checkout can show it.
                hideLoading()
                viewModel.orderData.value = order
            }

            else -> {
                // Do nothing
            }
        }
    }

    @Subscribe
    fun onEvent(event: ParseFailure) {
        // Parse failures are reported only for the current quote request.
        if (event.request != preCheckoutRequest) return

        hideLoading()
        DialogUtils.showError(this, event, 1, screenName)
    }

    @Subscribe
    fun onEvent(event: RequestFailure) {
        // Request failures are reported only for the current order submission.
        if (event.request != orderRequest) return

        hideLoading()
        DialogUtils.showError(this, event, 1, screenName)
    }

    @Subscribe
    fun onEvent(event: ZoneFailure) {
        // Zone failures are reported only for the current status poll. The error dialog ends the
        // spinner, but no new poll is scheduled.
        if (event.request != orderPollRequest) return

        hideLoading()
        DialogUtils.showError(this, event, 1, screenName)
    }
}
