/*
 * Runs the valet screen where the user asks for their parked car, drawn with Compose. Tapping
 * request wraps the barcode and the default vehicle's plate in a new ParkingCheckoutHolder, posts
 * it on the EventBus and shows the loading overlay. The subscribers handle only answers whose
 * target matches that holder. A checkout that still needs payment, or a checkout error, opens
 * EstaparPayTicketActivity for a result; a parking order hands off to
 * EstaparPayVehicleValetActivity; a failure shows an error dialog. When the ticket screen comes
 * back with an order, this screen closes.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.EstaparPayValetViewModel
import br.com.dormerix.zonaazul.model.ParkingCheckout
import br.com.dormerix.zonaazul.model.ParkingOrder
import br.com.dormerix.zonaazul.model.ValetStatus
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import br.com.dormerix.zonaazul.utils.DialogUtils
import result.ApiResult
import app.base.BaseActivity2
import common.EstaparPayValetRequestVehicle
import components.LoadingViewCompose
import app.ui.ToolBar
import androidx.activity.compose.setContent
import app.api.callback.ParkingCheckoutErrorEvent
import app.api.callback.ParkingCheckoutFailedEvent
import app.api.callback.CheckoutPaymentRequiredEvent
import app.api.callback.ParkingOrderEvent
import app.api.callback.ParkingCheckoutHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.model.ParkingCheckoutRequest
import app.session2.SessionManager2
import theme.AppTheme

class EstaparPayRequestVehicleValetActivity : BaseActivity2()  {

    /**
     * Used both to start EstaparPayTicketActivity and to recognise its result in onActivityResult;
     * the order handler also passes it to setResult.
     */
    private val requestCode = 299

    /**
     * Read from the "barcode" extra in onCreate and forwarded unchanged to the request and to the
     * ticket screen; it stays null if the extra is missing.
     */
    private var barcode: String? = null
    /**
     * Holds the most recent request. Each tap replaces it, so answers to an earlier request no
     * longer pass the subscribers' target checks.
     */
    private var pendingRequest: ParkingCheckoutHolder? = null

    /**
     * Compose state read by EstaparPayValetRequestVehicle. It is seeded from the intent, replaced
     * by the checkout from the payment or error events, and set to null when the ticket screen
     * returns an order.
     */
    private val parkingCheckoutState = mutableStateOf<ParkingCheckout?>(null)

    /**
     * Taken from the session's default vehicle; its plate goes into the request and the analytics
     * bundle, and is null when there is no vehicle.
     */
    private var vehicle: Vehicle? = null
    private val parkingOrderState = mutableStateOf<ParkingOrder?>(null)

    private val viewModel: EstaparPayValetViewModel by viewModels()

    companion object {
        /** The Scaffold's body (also drawn by ScreenContentDispatcher kind 28). */
        @JvmStatic
        @Composable
        fun scaffoldContent(activity: EstaparPayRequestVehicleValetActivity, padding: PaddingValues) = activity.MainContent(padding)
    }

    @Composable
    private fun AppRoot() {
        AppTheme {
            Box(modifier = Modifier.fillMaxSize()) {
                Scaffold(
                    contentWindowInsets = WindowInsets.Companion.navigationBars,
                    topBar = { ToolbarContent(this@EstaparPayRequestVehicleValetActivity) },
                    backgroundColor = AppTheme.colors.background,
                    content = { paddingValues ->
                        MainContent(paddingValues)
                    }
                )
            }
        }
    }

    @Composable
    private fun ToolbarContent(activity: EstaparPayRequestVehicleValetActivity) {
        ToolBar(
            title = activity.getString(R.string.valet_premium_title),
            onBackClick = { activity.onBackPressed() }
        )
    }

    @Composable
    private fun MainContent(paddingValues: PaddingValues) {
        EstaparPayValetRequestVehicle(
            modifier = Modifier.padding(
                start = 14.dp, end = 14.dp,
                bottom = paddingValues.calculateBottomPadding()
            ), parkingCheckoutState = parkingCheckoutState,
            onRequestClick = { requestVehicle() },
            onBackClick = { finish() }
        )

        // Drawn after the request body, so it paints over it while showLoading and hideLoading
        // switch loadingState.
        LoadingViewCompose(loadingState)
    }

    /** The car asked for by the ticket's code and plate (EstaparPayVehicleValetCallback kind 1): its answer comes to the handlers below. */
    fun requestVehicle() {
        showLoading()
        // The holder is stored before it is posted. With a synchronous EventBus delivery an answer
        // can arrive inside post(), and it must already find pendingRequest set.
        pendingRequest = ParkingCheckoutHolder(ParkingCheckoutRequest(barcode, vehicle?.registrationPlate))
        AnalyticsTracker.getInstance(this).logEvent(Bundle().apply { putString("registration_plate", vehicle?.registrationPlate) }, "click_request_vehicle")
        EventBus.getDefault().post(pendingRequest)
    }

    override fun showError(result: ApiResult) { DialogUtils.showError(this, result, 1, logTag) }

    override fun showLoading() {
        loadingState.value = true
    }

    override fun hideLoading() {
        loadingState.value = false
    }

    public override fun onActivityResult (requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a result carrying a ParkingOrder under "TICKET_ORDER_EXTRA" closes this screen;
        // every result still reaches super.
        val parkingOrderData = data?.getParcelableExtra<ParkingOrder>("TICKET_ORDER_EXTRA")

        if(requestCode == this.requestCode && parkingOrderData != null) {
            parkingCheckoutState.value = null
            applyCloseTransition()
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        barcode = intent.getStringExtra("barcode")

        // If the caller sent no checkout, the UI starts with a null state.
        parkingCheckoutState.value = intent.getParcelableExtra("parkingCheckout")

        vehicle = SessionManager2.getDefaultVehicle(this)

        setContent {
            AppRoot()
        }
    }

    // Event bus subscribers

    @Subscribe
    fun onEvent(event: CheckoutPaymentRequiredEvent) {
        // Answers for other holders are dropped, so several screens listening on the same bus do
        // not react to each other's requests.
        if(pendingRequest != event.target) return

        val parkingCheckout = event.parkingCheckout
        // A null checkout leaves the screen unchanged.
        parkingCheckout?.let {
            hideLoading()
            parkingCheckoutState.value = it
            val newIntent = Intent(this, EstaparPayTicketActivity::class.java)
            newIntent.putExtra("barcode", barcode)
            newIntent.putExtra("parkingCheckout", parkingCheckoutState.value)
            // The status is sent as its enum ordinal, so the receiver must map it back with the
            // same ValetStatus order; reordering the enum changes the meaning.
            newIntent.putExtra("valetState", ValetStatus.CONFIRM_PAYMENT_SCREEN.ordinal)
            startActivityForResult(newIntent,requestCode)
            applyOpenTransition()
        }
    }

    @Subscribe
    fun onEvent(event: ParkingCheckoutErrorEvent) {
        if(event.target != pendingRequest) return

        hideLoading()

        val checkoutErrorHolder = event.checkoutError
        // The error holder's data is a checkout, and it is routed to the same payment screen as a
        // normal payment-required answer.
        checkoutErrorHolder?.let { holder ->
            hideLoading()
            val parkingCheckout = holder.getData()
            parkingCheckoutState.value = parkingCheckout
            val newIntent = Intent(this, EstaparPayTicketActivity::class.java)
            newIntent.putExtra("barcode", barcode)
            newIntent.putExtra("parkingCheckout", parkingCheckoutState.value)
            newIntent.putExtra("valetState", ValetStatus.CONFIRM_PAYMENT_SCREEN.ordinal)
            startActivityForResult(newIntent,requestCode)
            applyOpenTransition()
        }
    }

    @Subscribe
    fun onEvent(event: ParkingOrderEvent) {
        if(pendingRequest != event.target) return

        val parkingOrderData = event.parkingOrder
        parkingOrderData?.let {
            hideLoading()
            parkingOrderState.value = it
            val newIntent = Intent(this, EstaparPayVehicleValetActivity::class.java)
            // CLEAR_TOP combined with SINGLE_TOP reuses an existing valet activity in the task,
            // closing anything above it and delivering the intent through onNewIntent instead of
            // creating a second instance.
            newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            newIntent.flags = newIntent.flags or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            newIntent.putExtra("TICKET_STATUS_EXTRA", "TICKET_ALREADY_PAID")
            newIntent.putExtra("TICKET_ORDER_EXTRA", parkingOrderState.value)
            // The same intent is set as this screen's result before it finishes, so a caller
            // waiting for a result also receives the order.
            setResult(requestCode, newIntent)
            startActivity(newIntent)
            applyOpenTransition()
            finishAfterTransition()
        }
    }

    @Subscribe
    fun onEvent(event: ParkingCheckoutFailedEvent) {
        event.let {
            // The failed event itself is passed to showError as the ApiResult once it matches the
            // pending request.
            if(it.request != pendingRequest) return
            hideLoading()
            showError(it)
        }
    }
}
