/*
 * Runs checkout for one fuel session: onCreate reads the FuelSession from the intent into the view
 * model's uiState, and Compose draws that state with a toolbar, the checkout screen and a loading
 * overlay. The screen's action starts payment through FuelingCheckoutCallback, and the chosen
 * payment comes back to submitPayment. submitPayment builds a FuelOrderRequest from the session
 * and the payment, calls getReceipt, then hands any resulting order to openReceipt.
 * onActivityResult routes Pix results either to the receipt or back to an idle checkout, and falls
 * back to going back or to the base handling.
 */
package br.com.dormerix.zonaazul.activity.fuel

import app.callbacks.ActivityViewModelFactory
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import result.ApiResult
import app.base.BaseActivity2
import app.fuel.actions.FuelingCheckoutCallback
import br.com.dormerix.zonaazul.model.FuelOrderRequest
import br.com.dormerix.zonaazul.model.FuelSession
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import screens.FuelingCheckoutScreen
import app.session.FuelingCodeViewModel
import app.session.FuelingUiState
import db.LoadingState
import fueling.FuelingStateIdle
import components.LoadingViewCompose
import app.ui.ToolBar

class FuelingCheckoutActivity : BaseActivity2() {

    companion object {
        /** Read by the R8 form of FuelingCheckoutCallback (Compose's stability flag). */
        const val stable = 0
    }

    /**
     * Holds the uiState (fuelSession, status, order) that the composables read and that onCreate,
     * submitPayment, onOrderUpdated and onPixCanceled change; it is created lazily on first
     * access.
     */
    val checkoutViewModel: FuelingCodeViewModel by viewModels { ActivityViewModelFactory(this, 12) }

    /** Set when a request failed, before its error is shown. */
    var hasError = false

    /** The session's payment (a FUEL ProductBuyRequest); its answer comes back to submitPayment. */
    fun openPaymentMethods() = FuelingCheckoutCallback(this, 3).invoke()

    /** A cancelled Pix leaves the checkout as it was, ready for another payment. */
    fun onPixCanceled(data: Intent?) {
        // Replacing any status, such as the LoadingState set by submitPayment, with
        // FuelingStateIdle hides the loading overlay; data is not read.
        checkoutViewModel.updateScreenState(FuelingStateIdle)
    }


    @Composable
    private fun toolbarContent(activity: FuelingCheckoutActivity) {
        // Close goes through the back dispatcher, whose callback from onCreate finishes the
        // activity.
        ToolBar(
            title = stringResource(R.string.payment_method_chooser_navigation_title),
            onCloseClick = { activity.onBackPressedDispatcher.onBackPressed() },
            actionText = "HELP",
            onActionClick = { activity.openHelpCenter("FUEL", null) },
        )
    }

    @Composable
    private fun scaffoldBodyContent(
        state: State<FuelingUiState>,
        activity: FuelingCheckoutActivity,
        innerPadding: PaddingValues,
    ) {
        FuelingCheckoutScreen(
            state = state.value,
            modifier = Modifier.padding(innerPadding),
            onAction = {
                activity.openPaymentMethods()
            },
        )
        // The overlay flag is recomputed on each recomposition, so it is true exactly while status
        // is LoadingState.
        activity.loadingState.value = state.value.status is LoadingState
        LoadingViewCompose(activity.loadingState)
    }

    @Composable
    private fun rootContent(activity: FuelingCheckoutActivity) {
        // collectAsState makes the scaffold recompose on every uiState emission.
        val state = activity.checkoutViewModel.uiState.collectAsState()
        Scaffold(
            topBar = {
                toolbarContent(activity)
            },
            backgroundColor = Color.Transparent,
        ) {
            // it is the scaffold's inner padding, so the screen is laid out below the toolbar.
            scaffoldBodyContent(state, activity, it)
        }
    }

    override fun handleEvent(event: ApiResult) {
        // Nothing in this class resets the flag, so it stays true after the first failure.
        hasError = true
        DialogUtils.showResponseError(this, event, 1, screenName)
    }

    override fun submitPayment(
        request: OrderPaymentRequest?,
        fingerprint: PaymentFingerprintBody?,
    ) {
        // With a null request nothing happens, not even the base submitPayment.
        request?.let { paymentRequest ->
            super.submitPayment(paymentRequest, fingerprint)
            // The session is read before the state changes, and is used for both the order and the
            // receipt's id.
            val data = checkoutViewModel.uiState.value.fuelSession
            // Loading is set before validation, so the overlay shows while the order is being
            // placed.
            checkoutViewModel.updateScreenState(LoadingState)

            // Only a payment that passes validatePayment becomes an order.
            if (validatePayment(paymentRequest.paymentMethod, paymentRequest, fingerprint)) {
                // Build the order request for the current fuel session
                val order = FuelOrderRequest(
                    sessionId = data?.id,
                    total = data?.total,
                    paymentMethodId = paymentRequest.methodId,
                    token = paymentRequest.token,
                    tokenType = paymentRequest.tokenType,
                    tfa = paymentRequest.tfa,
                    redeemCode = paymentRequest.redeemCode,
                    cardProcessor = paymentRequest.walletCardProcessor,
                    cardType = paymentRequest.walletCardType,
                    authorizationAmount = paymentRequest.walletAuthorizationAmount,
                    fingerprint = fingerprint,
                )

                // Proceed with the order request
                val viewModel = checkoutViewModel
                // The launch is tied to the view model's scope, not to the activity's lifecycle.
                viewModel.viewModelScope.launch {
                    viewModel.getReceipt(order)
                    // The placed order goes on to the fueling's receipt.
                    viewModel.uiState.value.order?.let { openReceipt(data?.id, it) }
                }
            }
        }
    }

    override fun onOrderUpdated(order: Order?) {
        val viewModel = checkoutViewModel
        val externalReference = order?.externalReference
        // A null order passes a null externalReference to loadReceipt.
        viewModel.viewModelScope.launch {
            viewModel.loadReceipt(externalReference)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null Intent or a missing extra both give false.
        val pixApproved = data?.getBooleanExtra("pendingPixApproved", false) ?: false
        val pixCanceled = data?.getBooleanExtra("pendingPixCanceled", false) ?: false
        // The class loader must be set so the Parcelable Order can be unmarshalled.
        data?.setExtrasClassLoader(Order::class.java.classLoader)
        val pendingOrder = data?.let {
            // API 33 and above use the typed overload; older versions use the untyped one.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("pendingOrder", Order::class.java)
            } else {
                it.getParcelableExtra<Order>("pendingOrder")
            }
        }

        Log.i(
            "ScreenApi>",
            "onActivityResult: pendingOrder=$pendingOrder, resultCode: $resultCode - requestCode: $requestCode" +
                    "\npendingPixApproved: $pixApproved, pendingPixCanceled: $pixCanceled",
        )

        // Approval is checked first, so approved wins if both flags are set.
        if (pixApproved) {
            // pixApproved can only be true when data is non-null, so the !! holds.
            data!!.setExtrasClassLoader(ProductBuyRequest::class.java.classLoader)
            val buyRequest = if (Build.VERSION.SDK_INT >= 33) {
                data.getParcelableExtra("productBuyRequest", ProductBuyRequest::class.java)
            } else {
                data.getParcelableExtra<ProductBuyRequest>("productBuyRequest")
            }
            // The buy request's marketPlaceId becomes the receipt's session id; it is null when
            // the extra is absent.
            val id = buyRequest?.marketPlaceId
            openReceipt(id, pendingOrder)
        } else {
            if (pixCanceled) {
                this.onPixCanceled(data)
            } else {
                // && binds before ||: resultCode 5 always goes back, resultCode 0 goes back only
                // with a pending order, and 0 without one reaches the base handler.
                if (pendingOrder != null && resultCode == 0 || resultCode == 5) {
                    onBackPressedDispatcher.onBackPressed()
                } else {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The loader is set before reading the session, for the same unmarshalling reason as the
        // order.
        intent.setExtrasClassLoader(FuelSession::class.java.classLoader)
        val session = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("session", FuelSession::class.java)
        } else {
            intent.getParcelableExtra<FuelSession>("session")
        }
        // Put the session into the checkout state
        val viewModel = checkoutViewModel
        // Only a non-null session is stored, and it is stored before setContent, so the first
        // composition already has it.
        if (session != null) {
            viewModel.mutableUiState.update { it.copy(fuelSession = session) }
        }
        setContent { rootContent(this) }
        lifecycleScope.launch {
            // loadSession is called even when the intent had no session.
            checkoutViewModel.loadSession(session)
        }

        // The callback replaces default back handling, so both the toolbar close and system back
        // call finish().
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracking runs on every resume, so returning to this screen counts again.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }

    fun openReceipt(id: Long?, order: Order?) {
        Log.i(
            "ScreenApi>",
            "openReceipt: $id, order: ${order?.id} - $order",
        )
        // The sessionId and order extras may be null; both clear flags are set on the receipt
        // intent.
        val intent = Intent(this, FuelingReceiptActivity::class.java)
            .putExtra("sessionId", id)
            .putExtra("order", order)
            .setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
        startActivity(intent)
        applyTransition()
        // Finishing after starting the receipt removes the checkout once the transition ends.
        finishAfterTransition()
    }
}
