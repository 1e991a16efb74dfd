/*
 * Runs the checkout for an assistance package. The package id from the intent starts the view
 * model's order check, and its uiState drives the toolbar title, the assistance screen and the
 * loading overlay. The screen's action calls showPaymentMethods. submitPayment then builds an
 * AssistanceOrderRequest from the chosen method, the selected vehicle and the loaded product, and
 * hands it to the view model. One-off view model events go through onScreenEvent, which shows an
 * error or moves the order on by its status, and onActivityResult sorts the results coming back
 * from other activities. The lateinit fields viewState, modalBottomSheetState and coroutineScope
 * are set only when CheckoutContent composes, so code that reads them must run after setContent
 * has drawn.
 */
package br.com.dormerix.zonaazul.activity.insurer.assistance

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import result.ApiResult
import app.ui.ActivityFlowCollector
import app.callbacks.AssistanceScreen
import app.base.BaseActivity2
import app.callbacks.ActivityViewModelFactory
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.insurance.assistance.request.AssistanceOrderRequest
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import app.insurance.AssistanceViewModel
import app.insurance.AssistanceViewState
import app.insurance.ErrorEvent
import app.insurance.TokenHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.session2.SessionManager2
import theme.AppTheme
import uistate.IdleState
import db.LoadingState

class AssistanceCheckoutActivity : BaseActivity2() {
    private val viewModel by viewModels<AssistanceViewModel> { ActivityViewModelFactory(this, 0) }

    /**
     * Set on each composition of CheckoutContent. submitPayment reads the product id through it,
     * so a call before the first composition throws UninitializedPropertyAccessException.
     */
    private lateinit var viewState: State<AssistanceViewState>
    private lateinit var modalBottomSheetState: ModalBottomSheetState
    private lateinit var coroutineScope: CoroutineScope


    @Composable
    private fun CheckoutContent() {
        // rememberCoroutineScope and rememberModalBottomSheetState return the same remembered
        // objects on recomposition, so reassigning these fields keeps them stable. The sheet
        // starts hidden and has no half-open stop.
        coroutineScope = rememberCoroutineScope()
        modalBottomSheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )

        // States
        viewState = viewModel.uiState.collectAsState()

        ScreenWithModalBottomSheet(
            sheetState = modalBottomSheetState,
            containerColor = AppTheme.colors.pureWhite,
            topBar = { CheckoutTopBar() },
            sheetContent = {},
            content = { CheckoutBodyContent(it) }
        )
    }


    @Composable
    private fun CheckoutTopBar() {
        // Uses the generic landing title while the assistance is null, for example before it has
        // loaded.
        val title = viewState.value.assistance?.title ?: stringResource(R.string.insurer_landing_title)

        ToolBar(
            title = title,
            onBackClick = { onBackPressedDispatcher.onBackPressed() },
            actionText = "HELP",
            onActionClick = { openHelp() },
        )
    }


    @Composable
    private fun CheckoutBodyContent(paddingValues: PaddingValues) {
        // The body stays empty until the view model holds an assistance, and the action passes
        // that same assistance to showPaymentMethods.
        viewState.value.assistance?.let { assistance ->
            AssistanceScreen(
                assistance = assistance,
                action = { showPaymentMethods(assistance) }
            )
        }

        // The overlay is up only while the state is LoadingState; handleEvent sets IdleState to
        // take it down after an error.
        loadingState.value = viewState.value.state is LoadingState
        LoadingViewCompose(loadingState = loadingState)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives -1, which is passed to checkOrder unchanged.
        val packageId = intent.getLongExtra("packageId", -1)

        setContent { CheckoutContent() }

        // The toolbar's back arrow goes through onBackPressed, so both it and the system back end
        // up here and close the screen.
        onBackPressedDispatcher.addCallback(this) { finish() }

        viewModel.checkOrder(packageId)
        // Collects for as long as the activity's lifecycle scope lives, and routes each event
        // through onScreenEvent.
        lifecycleScope.launch { viewModel.events.collect { onScreenEvent(it) } }
    }

    /**
     * The view model's one-off events: a failed call shows its error; an order step (TokenHolder)
     * goes on by the order's status: the card authentication steps, a rejected payment's message,
     * or the purchase done (the screen closes with RESULT_OK).
     */
    private fun onScreenEvent(event: Any) {
        // Read from the view model rather than from viewState, so this works even before the
        // content has composed.
        val order = viewModel.uiState.value.order
        when {
            event is ErrorEvent -> event.errorEvent?.let { handleEvent(it) }
            // Identity check. Anything that is neither an ErrorEvent nor TokenHolder is ignored,
            // and so is a TokenHolder whose order is null or has a status not listed below.
            event !== TokenHolder -> {}
            order?.status == "AUTH_FINGERPRINT" -> startFingerprintAuthentication(order.id, order.category)
            order?.status == "AUTH_CHALLENGE" -> startChallengeAuthentication(order.id, order.category)
            order?.status == "PAYMENT_REJECTED" -> DialogUtils.showError(0, this, order.message, screenName)
            order?.status == "FINISHED" -> {
                // The result is set before finish so that the calling screen receives RESULT_OK.
                setResult(RESULT_OK)
                finish()
                animateSlideInLeft()
            }
        }
    }

    /** After the card authentication the order is read again; its status decides the next step. */
    override fun onOrderCreated(order: Order?) = refreshOrder(order)



    override fun handleEvent(event: ApiResult) {
        // Resetting to IdleState clears the loading overlay that submitPayment turned on, before
        // the error dialog appears.
        viewModel.stateFlow.update { it.copy(state = IdleState) }
        DialogUtils.showResponseError(this, event, 1, logTag)
    }


    override fun submitPayment(
        paymentRequest: OrderPaymentRequest?,
        fingerprintBody: PaymentFingerprintBody?
    ) {
        super.submitPayment(paymentRequest, fingerprintBody)

        // The loading overlay goes up before validation runs and stays while the order request is
        // built and sent.
        viewModel.stateFlow.update { it.copy(state = LoadingState) }

        val method = paymentRequest?.paymentMethod
        if (validatePayment(method, paymentRequest, fingerprintBody)) {
            // A GOOGLEPAY wallet sends no methodId. Otherwise the request's own methodId wins and
            // the method's id is the fallback; for example, a null methodId with method id 7 sends
            // 7.
            val methodId = if (method?.wallet == "GOOGLEPAY") null
            else paymentRequest?.methodId ?: method?.id

            // The vehicle is taken from the session only when none is selected yet, and its plate
            // can still end up null.
            if (selectedVehicle == null) selectedVehicle = SessionManager2.getSelectedVehicle(this)

            val tfa = paymentRequest?.tfa
            val orderRequest = AssistanceOrderRequest(
                productId = viewState.value.assistance?.productId,
                methodId = methodId,
                registrationPlate = selectedVehicle?.registrationPlate,
                tfa = tfa,
                fingerprintBody = fingerprintBody
            )

            viewModel.saveOrder(orderRequest)
        }
    }


    /**
     * Asks the view model for the order's current status by id; a null order passes a null id.
     */
    override fun refreshOrder(order: Order?) {
        viewModel.checkOrderStatus(order?.id)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val pendingPixApproved = data
            ?.getBooleanExtra("pendingPixApproved", false) ?: false

        val pendingPixCanceled = data
            ?.getBooleanExtra("pendingPixCanceled", false) ?: false

        val pendingOrderParam: Order? = data?.let {
            // The class loader is set before the extras are read so the Order parcelable can be
            // rebuilt. API 33 and later use the typed getParcelableExtra.
            it.setExtrasClassLoader(Order::class.java.classLoader)
            if (Build.VERSION.SDK_INT >= 33) it.getParcelableExtra("pendingOrder", Order::class.java)
            else @Suppress("DEPRECATION") it.getParcelableExtra<Order>("pendingOrder")
        }
        Log.i(
            "ScreenApi>", "onActivityResult: pendingOrder=${pendingOrderParam}, resultCode: $resultCode" +
                    " - requestCode: $requestCode\n" +
                    "pendingPixApproved: $pendingPixApproved, pendingPixCanceled: $pendingPixCanceled"
        )

        // Both Pix outcomes go to handleNotificationIntent and return early, so the base class
        // never sees these results.
        if (pendingPixApproved) {
            handleNotificationIntent(data)
            return
        }

        if (pendingPixCanceled) {
            handleNotificationIntent(data)
            return
        }

        // && binds tighter than ||, so this reads as (pending order and RESULT_CANCELED) or
        // resultCode 5. A resultCode of 5 goes back even without a pending order.
        if (pendingOrderParam != null && resultCode == RESULT_CANCELED || resultCode == 5) {
            onBackPressedDispatcher.onBackPressed()
            return
        }

        // Every other result falls through to the base activity's handling.
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onResume() {
        super.onResume()
        // The screen is recorded on every resume, so coming back from the payment or help screens
        // counts again.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    companion object {
        /** The screen's scaffold content (what its setContent draws inside the padding), for the merged content dispatchers. */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: AssistanceCheckoutActivity, padding: PaddingValues) = activity.CheckoutBodyContent(padding)
    }
}
