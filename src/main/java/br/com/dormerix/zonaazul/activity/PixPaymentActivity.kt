/*
 * Shows the PIX payment for one order: it creates the order over EventBus when none came in the
 * intent, draws its QR code and Google Pay button, asks for its status again, and closes with a
 * result once the order is approved or cancelled. createOrder picks a request for paymentType,
 * stores it in a field and posts it. The @Subscribe handler for the reply accepts it only when the
 * event's target or request matches that field, turns the reply into an Order and passes it to
 * bindOrder. bindOrder sets the views from the status, copies the code once per created order, and
 * finishes with result code 5 on approval. fetchOrderStatus runs on resume, on refresh and from
 * the connectivity hook; its replies also end in bindOrder, while every cancel reply ends in
 * finishCanceled and several 409 failures return needUpdate instead.
 */
package br.com.dormerix.zonaazul.activity

import app.events2.BookingAvailabilityCards
import app.dispatch.AnalyticsTracker
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import base.CancelSheetListener
import base.HelpListListener
import app.base.PixPaymentCallbacks
import app.base.PixPaymentClickListener
import app.base.UiRunnable
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.fuel.FuelingErrorActivity
import br.com.dormerix.zonaazul.googlepay.GooglePayUtils
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.ChargebackOrderRequest
import br.com.dormerix.zonaazul.model.CompleteActivation
import br.com.dormerix.zonaazul.model.CorporateBody
import br.com.dormerix.zonaazul.model.FineAppealOrderBody
import br.com.dormerix.zonaazul.model.FuelOrderRequest
import br.com.dormerix.zonaazul.model.HelpItem
import br.com.dormerix.zonaazul.model.MicroInsuranceBody
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.ParkingOrderRequest
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.Recharge
import br.com.dormerix.zonaazul.model.Redeem
import br.com.dormerix.zonaazul.model.RegularizationOrderRequest
import br.com.dormerix.zonaazul.model.TagCheckoutBody
import br.com.dormerix.zonaazul.model.TagOrder
import br.com.dormerix.zonaazul.model.TagOrderFinish
import br.com.dormerix.zonaazul.model.TaxOrderRequest
import br.com.dormerix.zonaazul.model.TollTagCreditBody
import br.com.dormerix.zonaazul.model.WalletOrderRequest
import br.com.dormerix.zonaazul.model.booking.BookingOrder
import br.com.dormerix.zonaazul.model.booking.BookingOrderBody
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrderRequest
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingOrderRequest
import br.com.dormerix.zonaazul.utils.ActivityHelper
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.dormerix.zonaazul.view.CountDownTimeView
import br.com.jalravo.R
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import app.databinding.PixPaymentBinding
import app.api.callback.CadOrderFetchFailedEvent
import app.api.callback.LoginFailedEvent
import app.api.callback.OrderStatusEvent
import app.api.callback.UserIdHolder2
import app.api.callback.PendingRequestFailure
import app.api.callback.DebitSuccess
import app.api.callback.OrderIdHolder
import app.api.callback.RefreshFailedEvent
import app.api.callback.RefreshCompletedEvent
import app.api.callback.LongIdHolder
import app.api.callback.SyncFailedEvent
import app.api.callback.SyncRequested
import app.api.callback.DurationHolder
import app.api.callback.OrderUpdateFailedEvent
import app.api.callback.OrderUpdated
import app.api.callback.IdentifierValue
import app.api.callback.ActivationCompleteEvent
import events.ActivationExtensionEvent
import events.ActivationExtensionFailure
import app.api.callback.ActivationFailure
import app.api.callback.ActivationOrderRequest
import app.api.callback.ActivationParamsRequest
import app.api.callback.GatewayFailure
import app.api.callback.BookingOrderBodyEvent
import app.api.callback.BookingOrderEvent
import app.api.callback.BookingOrderFailedEvent
import app.api.callback.BookingOrderUpdatedEvent
import events.CadOrderFetchEvent
import app.api.callback.CardIdRequest
import app.api.callback.ResetEvent
import app.api.callback.SessionFailureEvent
import app.api.callback.LongValueWrapper
import app.api.callback.OrderEvent
import app.api.callback.ExportRequestFailed
import app.api.callback.ChargebackRequest
import app.api.callback.ContractIdHolder
import events.CorporateCancelEvent
import events.CorporateCancelFailure
import events.CorporateCancelRequest
import app.api.callback.CorporateEntry
import app.api.callback.CorporateLeftEvent
import app.api.callback.SessionFailure
import app.api.callback.CorporateJoinedEvent
import app.api.callback.BillingFailure2
import app.api.callback.FineAppealCancelledEvent
import app.api.callback.FineAppealCancelFailed
import app.api.callback.EntityId
import app.api.callback.OrderSelectedEvent
import app.api.callback.FineAppealOrderLoadFailedEvent
import app.api.callback.OrderCompletedEvent
import app.api.callback.FineAppealOrderCreateFailedEvent
import app.api.callback.FineAppealRequest
import app.api.callback.ReadyEvent
import app.api.callback.UserIdRequestException
import app.api.callback.UserIdRequest
import app.api.callback.FuelingOrderLoadedEvent
import app.api.callback.FuelingOrderFailedEvent
import app.api.callback.FuelingOrderPlacedEvent
import app.api.callback.MonthlyFailure
import app.api.callback.FuelOrderHolder
import app.api.callback.IdHolder
import app.api.callback.LabelNumberPair
import app.api.callback.OrderDetailEvent
import app.api.callback.OrderDetailFailedEvent
import app.api.callback.MicroInsuranceRequest
import app.api.callback.MonthlyParkingOrderLoaded
import app.api.callback.SubmitFailedEvent
import app.api.callback.MonthlyOrderEvent
import app.api.callback.UploadRequestFailed
import app.api.callback.MonthlyParkingRequest
import app.api.callback.OrderCancelEvent
import events.OrderCancelFailure
import events.OrderCancelRequest
import app.api.callback.OrderContext
import events.OrderContextFailure
import app.api.callback.OrderEvent4
import app.api.callback.OrderRequest
import events.ParkingAccessCancelEvent
import events.ParkingAccessCancelFailure
import events.ParkingAccessCancelRequest
import events.ParkingAccessFetchEvent
import events.ParkingAccessFetchFailure
import app.api.callback.ParkingAccessOrder2
import app.api.callback.ParkingAccessUpdated
import app.api.callback.ParkingAccessOrderFailed
import events.ParkingCancelEvent
import events.ParkingCancelFailure
import events.ParkingCancelRequest
import app.api.callback.ParkingIdHolder
import app.api.callback.ParkingOrderEvent
import app.api.callback.DeniedFailure
import events.ParkingOrderFetchEvent
import events.ParkingOrderFetchFailure
import events.ParkingOrderFetchRequest
import app.api.callback.ParkingOrderRequestHolder
import app.api.callback.RegularizationCancelEvent
import app.api.callback.PaymentFailedEvent
import app.api.callback.AmountHolder
import events.RegularizationFetchEvent
import events.RegularizationFetchFailure
import app.api.callback.OrderRefundEvent
import app.api.callback.DebitRequestFailed
import app.api.callback.RegularizationRequest
import app.api.callback.ReservationIdHolder
import app.api.callback.IoFailure
import app.api.callback.TagCheckoutHolder
import app.api.callback.DeferredEvent
import app.api.callback.TrafficFailure
import app.api.callback.TagIdAmount
import app.api.callback.CheckoutStatusLoadedEvent
import app.api.callback.OrderRequestFailure
import app.api.callback.TagOrderFinishEvent
import app.api.callback.TaxDebitOrderDetailEvent
import app.api.callback.ScheduleFailure
import app.api.callback.TaxDebitOrderEvent
import app.api.callback.PaymentFailureEvent
import events.TaxOrderCancelEvent
import events.TaxOrderCancelFailure
import events.TaxOrderCancelRequest
import app.api.callback.TaxOrderHolder
import app.api.callback.TimestampValue
import app.api.callback.ValueEventB
import app.api.callback.ValueEventC
import app.api.callback.ValueEventD
import events.WalletCancelEvent
import events.WalletCancelFailure
import events.WalletCancelRequest
import app.api.callback.OrderLoaded
import app.api.callback.ParkingFailedEvent
import app.api.callback.WalletOrder
import app.api.callback.OrderCreated
import app.api.callback.WalletOrderFailed
import com.google.zxing.WriterException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.ui.widgets.ClickDispatcher
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import app.session2.SessionManager2
import app.core.SessionManager3
import app.sheet.BannerCancelSheet
import app.sheet.HelpListSheet
import tasks.RetryTask
import app.ui.widgets.ComboSelectorView
import widgets.NotificationActionListener
import app.ui.widgets.NotificationView
import java.util.Locale

@StabilityInferred(parameters = 0)
class PixPaymentActivity : BaseActivity2() {
    /**
     * The activation from ActivationCompleteEvent; bindOrder's approval branch puts it in the
     * result intent under "activation", where it is null for orders built by other handlers.
     */
    @JvmField
    var activation: CompleteActivation? = null

    /**
     * Request for a new activation, built by createOrder when extraParams.reparking is not true;
     * ActivationCompleteEvent and ActivationFailure match it with ==.
     */
    @JvmField
    var activationOrderRequest: ActivationOrderRequest? = null

    /**
     * Request for an activation extension, built by createOrder when reparking is true;
     * ActivationExtensionEvent and its failure match it with ==, and its paymentMethodId and
     * product decide whether the purchase is tracked.
     */
    @JvmField
    var activationParamsRequest: ActivationParamsRequest? = null
    /**
     * Purchase parameters built in onCreate: paymentType is PIX, and with an incoming order value
     * is its total as text and transactionID its qrCode.
     */
    @JvmField
    var analyticsParams: HashMap<String, String?>? = null

    /**
     * From the intent, default false; when true onCreate hides the waiting view and clicks confirm
     * itself, and updateOrderViews binds no redeem.
     */
    @JvmField
    var autoAsyncPayment: Boolean = false

    /**
     * Booking cancel request; DebitSuccess (finishes as cancelled) and PendingRequestFailure
     * (resets the slider) match it by identity.
     */
    @JvmField
    var bookingCancelRequest: OrderIdHolder? = null

    /**
     * Booking reply kept from BookingOrderUpdatedEvent or BookingOrderEvent; sent as ORDER_EXTRA
     * on approval and, for PREBOOKING, on back, and its bookingId goes into the cancel result.
     */
    @JvmField
    var bookingOrder: BookingOrder? = null

    /**
     * PREBOOKING create request from createOrder; BookingOrderUpdatedEvent and
     * BookingOrderFailedEvent compare with it.
     */
    @JvmField
    var bookingOrderBody: BookingOrderBodyEvent? = null

    /**
     * PREBOOKING status request from fetchOrderStatus; BookingOrderEvent and GatewayFailure
     * compare with it.
     */
    @JvmField
    var cardIdRequest: CardIdRequest? = null

    /**
     * Chargeback cancel request; ResetEvent and SessionFailureEvent match it by identity.
     */
    @JvmField
    var chargebackCancelRequest: LongValueWrapper? = null

    /**
     * CHARGEBACK status request built with the order id; OrderStatusEvent and the LoginFailedEvent
     * override match it by identity.
     */
    @JvmField
    var chargebackFetchRequest: UserIdHolder2? = null

    /**
     * CHARGEBACK create request; OrderEvent and ExportRequestFailed match it by identity.
     */
    @JvmField
    var chargebackRequest: ChargebackRequest? = null

    /**
     * UNIVATES status request; ParkingAccessFetchEvent and ParkingAccessFetchFailure compare with
     * it.
     */
    @JvmField
    var contractIdHolder: ContractIdHolder? = null

    /**
     * Corporate cancel request, answered by sticky CorporateCancelEvent or CorporateCancelFailure.
     */
    @JvmField
    var corporateCancelRequest: CorporateCancelRequest? = null

    /**
     * CORPORATE create request; the sticky CorporateJoinedEvent and BillingFailure2 match it by
     * identity.
     */
    @JvmField
    var corporateEntry: CorporateEntry? = null

    /**
     * Fine appeal cancel request; FineAppealCancelledEvent and FineAppealCancelFailed match it by
     * identity.
     */
    @JvmField
    var fineAppealCancelRequest: EntityId? = null

    /**
     * Fine appeal body from the intent, wrapped unchanged into FineAppealRequest by createOrder.
     */
    @JvmField
    var fineAppealOrderBody: FineAppealOrderBody? = null

    /**
     * FINE_APPEAL create request; OrderCompletedEvent and FineAppealOrderCreateFailedEvent match
     * it by identity.
     */
    @JvmField
    var fineAppealRequest: FineAppealRequest? = null

    /**
     * Fuel cancel request; ReadyEvent and UserIdRequestException compare with it.
     */
    @JvmField
    var fuelCancelRequest: UserIdRequest? = null

    /**
     * FUEL create request; FuelingOrderPlacedEvent and MonthlyFailure compare with it.
     */
    @JvmField
    var fuelOrderHolder: FuelOrderHolder? = null

    /**
     * Set the first time updateOrderViews reaches the readiness check, so that check runs at most
     * once per activity instance however often the order is rebound.
     */
    @JvmField
    var gpayButtonInitialized: Boolean = false

    /**
     * Help combo filled in onCreate; its item events go to PixPaymentCallbacks.
     */
    @JvmField
    var helpCombo: ComboSelectorView? = null
    lateinit var helpListBottomSheet: HelpListSheet
    @JvmField
    val helpItems: ArrayList<HelpItem> = ArrayList()

    /**
     * CORPORATE status request, built from the external reference or the id; CorporateLeftEvent
     * and SessionFailure match it by identity.
     */
    @JvmField
    var idHolder: IdHolder? = null
    /**
     * Readiness JSON built in init; updateOrderViews adds allowedPaymentMethods to this same
     * object.
     */
    @JvmField
    val isReadyToPayRequest: JSONObject

    /**
     * Tax status request (LICENSING, CRLV, IPVA, FINES) pairing a lowercase label with the order
     * id; TaxDebitOrderEvent and ScheduleFailure match it by identity.
     */
    @JvmField
    var labelNumberPair: LabelNumberPair? = null

    /**
     * Micro-insurance cancel request; SyncRequested and SyncFailedEvent match it by identity.
     */
    @JvmField
    var microInsuranceCancelRequest: DurationHolder? = null

    /**
     * MICRO_INSURANCE status request; OrderUpdated and OrderUpdateFailedEvent compare with it
     * using ==.
     */
    @JvmField
    var microInsuranceFetchRequest: IdentifierValue? = null

    /**
     * MICRO_INSURANCE create request; OrderDetailEvent and OrderDetailFailedEvent compare with it.
     */
    @JvmField
    var microInsuranceRequest: MicroInsuranceRequest? = null

    /**
     * Monthly parking cancel request; RefreshCompletedEvent and RefreshFailedEvent compare with
     * it.
     */
    @JvmField
    var monthlyParkingCancelRequest: LongIdHolder? = null

    /**
     * MONTHLY_PARKING create request; MonthlyOrderEvent and UploadRequestFailed compare with it.
     */
    @JvmField
    var monthlyParkingRequest: MonthlyParkingRequest? = null

    /**
     * Generic cancel request; OrderCancelEvent and OrderCancelFailure compare with it.
     */
    @JvmField
    var orderCancelRequest: OrderCancelRequest? = null

    /**
     * ORDER create request; OrderEvent4 and OrderContextFailure match it by identity.
     */
    @JvmField
    var orderContext: OrderContext? = null

    /**
     * Set by most create replies and cleared by bindOrder's PENDING branch when it copies the
     * code, so one created order copies its code once; status replies leave it alone.
     */
    @JvmField
    var orderPending: Boolean = false

    /**
     * TAG status request; CheckoutStatusLoadedEvent and OrderRequestFailure match it by identity.
     */
    @JvmField
    var orderRequest: OrderRequest? = null

    /**
     * Parking access cancel request; ParkingAccessCancelEvent and its failure compare with it.
     */
    @JvmField
    var parkingAccessCancelRequest: ParkingAccessCancelRequest? = null

    /**
     * Parking cancel request; ParkingCancelEvent and ParkingCancelFailure match it by identity.
     */
    @JvmField
    var parkingCancelRequest: ParkingCancelRequest? = null

    /**
     * PARKING status request, not built when the order id is null; ParkingOrderFetchEvent and
     * ParkingOrderFetchFailure compare with it.
     */
    @JvmField
    var parkingOrderFetchRequest: ParkingOrderFetchRequest? = null

    /**
     * True from startGooglePayPayment until onPaymentResult, onErrorCode or onRequestError clears
     * it; while true fetchOrderStatus schedules a RetryTask instead of posting.
     */
    @JvmField
    var paymentInProgress: Boolean = false

    /**
     * From the intent; selects the createOrder branch and, lowercased and mapped, the analytics
     * screen category.
     */
    @JvmField
    var paymentType: String? = null

    /**
     * UNIVATES create request; ParkingAccessUpdated and ParkingAccessOrderFailed compare with it.
     */
    @JvmField
    var parkingAccessOrder: ParkingAccessOrder2? = null

    /**
     * MONTHLY_PARKING status request; MonthlyParkingOrderLoaded and SubmitFailedEvent compare with
     * it.
     */
    @JvmField
    var parkingIdHolder: ParkingIdHolder? = null

    /**
     * PARKING create request; ParkingOrderEvent and DeniedFailure compare with it.
     */
    @JvmField
    var parkingOrderRequestHolder: ParkingOrderRequestHolder? = null

    /**
     * The order on screen; null means none exists yet, which is what makes createOrder build one
     * instead of copying the code. bindOrder overwrites it with each reply, and a rejection clears
     * it.
     */
    @JvmField
    var pendingOrder: Order? = null

    /**
     * Restored from saved state; while true a PENDING bind keeps the loading indicator, and any
     * hideLoading call resets it to false.
     */
    @JvmField
    var preventHideLoading: Boolean = false

    /**
     * Purchase parameters from the intent; createOrder reads marketplace ids, values, extraParams,
     * origin and bundleExtra from it.
     */
    @JvmField
    var productBuyRequest: ProductBuyRequest? = null

    /**
     * Product from the intent, or derived once from the order in updateOrderViews; passed to
     * tracking, to trackingBundle and to the ORDER, BALANCE, REGULARIZATION, CORPORATE and
     * CHARGEBACK requests.
     */
    @JvmField
    var productOrder: ProductOrder? = null

    /**
     * Quota type from the intent, passed only to the trackPurchaseTotal calls.
     */
    @JvmField
    var quotaType: String? = null

    /**
     * Coupon from the intent; its code goes into the create requests and tracking, and the layout
     * gets it unless autoAsyncPayment is set.
     */
    @JvmField
    var redeem: Redeem? = null

    /**
     * Regularization cancel request; RegularizationCancelEvent and PaymentFailedEvent match it by
     * identity.
     */
    @JvmField
    var regularizationCancelRequest: AmountHolder? = null

    /**
     * REGULARIZATION create request; OrderRefundEvent and DebitRequestFailed compare with it.
     */
    @JvmField
    var regularizationRequest: RegularizationRequest? = null
    /**
     * Assigned at the end of onCreate; onBackPressed reads its open flag.
     */
    lateinit var cancelSlideConfirmBottomSheet: BannerCancelSheet
    /**
     * Set to FETCH_ORDER by onResume; fetchOrderStatus posts nothing while it holds any other
     * value.
     */
    @JvmField
    var requestType: String? = null

    /**
     * BALANCE status request; OrderLoaded and ParkingFailedEvent compare with it.
     */
    @JvmField
    var reservationIdHolder: ReservationIdHolder? = null

    /**
     * TAG create request carrying the checkout body; TagOrderFinishEvent and IoFailure match it by
     * identity.
     */
    @JvmField
    var tagCheckoutHolder: TagCheckoutHolder? = null

    /**
     * Tag cancel request, answered by the sticky DeferredEvent or TrafficFailure.
     */
    @JvmField
    var tagOrderCancelRequest: TagIdAmount? = null

    /**
     * Tag checkout reply, kept so the approval result can carry it under customOrder.
     */
    @JvmField
    var tagOrderFinish: TagOrderFinish? = null

    /**
     * Tax cancel request; TaxOrderCancelEvent and TaxOrderCancelFailure match it by identity.
     */
    @JvmField
    var taxOrderCancelRequest: TaxOrderCancelRequest? = null

    /**
     * Tax create request; TaxDebitOrderDetailEvent and PaymentFailureEvent match it by identity.
     */
    @JvmField
    var taxOrderHolder: TaxOrderHolder? = null

    /**
     * Tax order from the intent or from the purchase bundle; createOrder sets its
     * serviceFeeSegment before wrapping it.
     */
    @JvmField
    var taxOrderRequest: TaxOrderRequest? = null

    /**
     * REGULARIZATION status request; RegularizationFetchEvent and its failure compare with it.
     */
    @JvmField
    var timestampValue: TimestampValue? = null

    /**
     * Filled by the activation reply (quantity, PIX, redeem code, product) and returned under
     * trackingBundle on approval; empty for other flows.
     */
    @JvmField
    val trackingBundle: Bundle = Bundle()

    /**
     * Wallet cancel request, answered by sticky WalletCancelEvent or WalletCancelFailure.
     */
    @JvmField
    var walletCancelRequest: WalletCancelRequest? = null

    /**
     * BALANCE create request; the sticky OrderCreated and WalletOrderFailed compare with it.
     */
    @JvmField
    var walletOrder: WalletOrder? = null

    /**
     * FINE_APPEAL status request; OrderSelectedEvent and FineAppealOrderLoadFailedEvent match it
     * by identity.
     */
    @JvmField
    var valueEventB: ValueEventB? = null

    /**
     * FUEL status request, not built for a null id; FuelingOrderLoadedEvent and
     * FuelingOrderFailedEvent compare with it.
     */
    @JvmField
    var valueEventC: ValueEventC? = null

    /**
     * CAD status request; CadOrderFetchEvent and CadOrderFetchFailedEvent match it by identity.
     */
    @JvmField
    var valueEventD: ValueEventD? = null
    /**
     * Data binding for activity_pix_payment, assigned first in onCreate; every handler that
     * touches views needs it.
     */
    lateinit var binding: PixPaymentBinding

    init {
        // Readiness request with apiVersion 2 and apiVersionMinor 0; updateOrderViews adds the
        // payment methods before turning it into an IsReadyToPayRequest.
        val json = JSONObject()
        json.put("apiVersion", 2)
        json.put("apiVersionMinor", 0)
        this.isReadyToPayRequest = json
    }

    /** Set once an activation's extension or completion came back (the caller reloads it). */
    var activationUpdated: Boolean? = null

    /** Set once the cancel sheet answered (CallbackDispatcher onConfirm). */
    var cancelRequested = false

    /** Where the cancel was asked from, the label of its analytics clicks. */
    var origin: String? = null

    /** The refresh button: the order's status is asked again. */
    fun refreshPayment() = fetchOrderStatus(true)

    /** The base's reload hook (connection back, error view's retry) asks the order's status again. */
    override fun onConnectivityChanged(isConnected: Boolean) = fetchOrderStatus(isConnected)

    /**
     * Asks for the current state of pendingOrder by posting the status request that fits its
     * category; the matching handler passes the reply to bindOrder, and failures go to
     * handleNetworkError. showProgress true shows the loading indicator first.
     */
    fun fetchOrderStatus(showProgress: Boolean) {
        if (showProgress) showLoading()
        // While Google Pay is open nothing is posted: a RetryTask is scheduled 2500 ms later with
        // the same showProgress, and it keeps coming back here until paymentInProgress clears.
        if (paymentInProgress) {
            DelayedTasks.postDelayed(
                this,
                RetryTask(this, showProgress, 3),
                2500L,
                false
            )
            return
        }

        // Only onResume sets FETCH_ORDER, so calls before the first resume do nothing. A null
        // pendingOrder or a category no branch names also posts nothing.
        if (requestType != null && requestType == "FETCH_ORDER") {
            // Each branch stores its request in a field before handing it to EventBus.getDefault().f, because
            // the matching fetch handler checks event.target against that field. Handlers that
            // compare with === ignore replies to a request object that has since been replaced.
            // Branches that use `?: return` send nothing when the id is null; the others build the
            // request with a null id.
            when (pendingOrder?.category) {
                "MICRO_INSURANCE" -> {
                    microInsuranceFetchRequest = IdentifierValue(pendingOrder?.id)
                    EventBus.getDefault().post(microInsuranceFetchRequest)
                }

                "FINE_APPEAL" -> {
                    valueEventB = ValueEventB(pendingOrder?.id)
                    EventBus.getDefault().post(valueEventB)
                }

                "TAG_REQUEST_WITH_RECHARGE", "TAG_REQUEST", "TAG" -> {
                    orderRequest = OrderRequest()
                    orderRequest?.orderCode = pendingOrder?.category
                    // The TAG status request carries the category in orderCode and the order id in
                    // amount.
                    orderRequest?.amount = pendingOrder?.id
                    EventBus.getDefault().post(orderRequest)
                }

                "LICENSING", "CRLV", "IPVA", "FINES" -> {
                    // The label is the category lowercased with Locale.ROOT, except FINES, which
                    // becomes tickets: IPVA with id 7 gives ("ipva", 7), FINES gives ("tickets",
                    // 7). createOrder maps paymentType the same way for the tax create request.
                    labelNumberPair = LabelNumberPair(
                        (if (pendingOrder?.category == "FINES")
                            "tickets"
                        else
                            pendingOrder?.category)?.lowercase(Locale.ROOT),
                        pendingOrder?.id
                    )
                    EventBus.getDefault().post(labelNumberPair)
                }

                "PARKING" -> {
                    parkingOrderFetchRequest = ParkingOrderFetchRequest(pendingOrder?.id ?: return)
                    EventBus.getDefault().post(parkingOrderFetchRequest)
                }

                "CAD" -> {
                    valueEventD = ValueEventD(pendingOrder?.id)
                    EventBus.getDefault().post(valueEventD)
                }

                "FUEL" -> {
                    valueEventC = ValueEventC(pendingOrder?.id ?: return)
                    EventBus.getDefault().post(valueEventC)
                }

                "PREBOOKING" -> {
                    cardIdRequest = CardIdRequest(pendingOrder?.id ?: return)
                    EventBus.getDefault().post(cardIdRequest)
                }

                "BALANCE" -> {
                    reservationIdHolder = ReservationIdHolder(pendingOrder?.id)
                    EventBus.getDefault().post(reservationIdHolder)
                }

                "UNIVATES" -> {
                    contractIdHolder = ContractIdHolder(pendingOrder?.id ?: return)
                    EventBus.getDefault().post(contractIdHolder)
                }

                "REGULARIZATION" -> {
                    timestampValue = TimestampValue(pendingOrder?.id ?: return)
                    EventBus.getDefault().post(timestampValue)
                }

                "CORPORATE" -> {
                    // Corporate orders are looked up by external reference when there is one
                    idHolder = IdHolder(
                        if (pendingOrder?.externalReference != null) {
                            pendingOrder?.externalReference
                        } else {
                            pendingOrder?.id
                        }
                    )
                    EventBus.getDefault().post(idHolder)
                }

                "MONTHLY_PARKING" -> {
                    parkingIdHolder = ParkingIdHolder(pendingOrder?.id ?: return)
                    EventBus.getDefault().post(parkingIdHolder)
                }

                "CHARGEBACK" -> {
                    chargebackFetchRequest = UserIdHolder2(pendingOrder?.id)
                    EventBus.getDefault().post(chargebackFetchRequest)
                }
            }
        }
    }

    /**
     * runOnUiThread runs the UiRunnable at once on the UI thread and posts it otherwise, so the
     * bus handlers can call this from any thread.
     */
    override fun showLoading() {
        runOnUiThread(UiRunnable(this, 0))
    }

    /**
     * Error hook: hides loading and ends the paymentInProgress hold, so the next fetchOrderStatus
     * posts its request instead of rescheduling.
     */
    fun onRequestError() {
        hideLoading()
        paymentInProgress = false
    }

    /**
     * preventHideLoading is reset before hiding, so after any explicit hide a later PENDING bind
     * hides the indicator again.
     */
    override fun hideLoading() {
        preventHideLoading = false
        runOnUiThread(UiRunnable(this, 3))
    }

    /**
     * Base handling runs first; clearing paymentInProgress afterwards lets status requests resume.
     */
    override fun onErrorCode(statusCode: Int) {
        super.onErrorCode(statusCode)
        paymentInProgress = false
    }

    /**
     * Receives Google Pay's PaymentData after the base class handles it; ending the hold lets the
     * next fetchOrderStatus query the order and reach bindOrder.
     */
    override fun onPaymentResult(paymentResult: PaymentData) {
        super.onPaymentResult(paymentResult)
        paymentInProgress = false
    }

    /**
     * Back closes the expanded help sheet, else the open cancel sheet; only with neither open does
     * it leave with RESULT_CANCELED, pendingOrder, and the booking for PREBOOKING.
     * releaseResources runs after whichever branch ran, including the two that only hide a sheet.
     */
    override fun onBackPressed() {
        if (helpListBottomSheet.isExpanded()) {
            helpListBottomSheet.hide()
        } else if (cancelSlideConfirmBottomSheet.open) {
            cancelSlideConfirmBottomSheet.hide()
        } else {
            intent.putExtra("pendingOrder", pendingOrder)
            if (bookingOrder != null && paymentType == "PREBOOKING") intent.putExtra(
                "ORDER_EXTRA",
                bookingOrder
            )
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
            super.onBackPressed()
        }
        releaseResources()
    }

    /**
     * Reads the order and product extras, prepares analytics, shows the QR state for an incoming
     * order, and wires the help combo, the sheets, the confirm button and the countdown. The order
     * arriving in the intent is what separates resuming an existing PIX charge from creating one
     * through createOrder.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pix_payment)
        // The content gets bottom padding equal to the inset AppUtils.getBottomInset reports for
        // this activity.
        val screenBottomPadding = AppUtils.getBottomInset(this)
        binding.contentLayout.setPadding(0, 0, 0, screenBottomPadding)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarLayout.setTitle(R.string.payment_method_chooser_navigation_title)
        // With no saved state this starts false, so the first PENDING bind hides the loading
        // indicator.
        preventHideLoading =
            savedInstanceState != null && savedInstanceState.getBoolean("preventHideLoading")
        // The vehicle read here supplies the plate, model and id to tracking and to the
        // activation, micro-insurance and regularization requests.
        selectedVehicle =
            SessionManager2.getVehicle(this)
        quotaType = intent.getStringExtra("quotaType")
        // API 33 added the typed getParcelableExtra(name, Class); older versions use the
        // deprecated untyped call. Each parcelable extra below repeats this split.
        productOrder = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("productOrder", ProductOrder::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<ProductOrder?>("productOrder")
        }
        pendingOrder = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("pendingOrder", Order::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("pendingOrder")
        }
        redeem = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("redeem", Redeem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("redeem")
        }
        paymentType = intent.getStringExtra("paymentType")
        productBuyRequest = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("productBuyRequest", ProductBuyRequest::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("productBuyRequest")
        }

        taxOrderRequest = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("taxOrderRequest", TaxOrderRequest::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("taxOrderRequest")
        }
        // The licensing's confirmation hands its order on in the purchase's bundle, paid here by PIX.
        if (taxOrderRequest == null) taxOrderRequest = productBuyRequest?.bundleExtra?.getParcelable<TaxOrderRequest>("taxOrderRequest")?.also { it.paymentType = "PIX" }

        // Read here but acted on only at the end of onCreate, after the layout and listeners
        // exist.
        autoAsyncPayment = intent.getBooleanExtra("autoAsyncPayment", false)
        fineAppealOrderBody = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("fineAppealOrderBody", FineAppealOrderBody::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("fineAppealOrderBody")
        }

        // Example: TAG_MANUAL becomes tag_manual and maps to toll-tag, TAG_REQUEST to
        // toll-tag/request, TOLL to toll-tag, and PARKING stays parking; a null paymentType stays
        // null.
        var category = paymentType?.lowercase(Locale.getDefault())
        if (category != null) {
            category = when (category) {
                "tag_manual" -> "toll-tag"
                "tag_request" -> "toll-tag/request"
                "toll" -> "toll-tag"
                else -> category
            }
        }
        // The tracked screen name comes from the mapped category and the PIX screen string, and
        // onResume reports it on every resume.
        trackingScreen = AnalyticsTracker.screenName(category, R.string.screen_payment_pix, this)

        // value and transactionID exist only when an order came in; a null total is written as
        // "0.0".
        analyticsParams = HashMap()
        analyticsParams?.put("paymentType", "PIX")
        pendingOrder?.let { order ->
            analyticsParams?.apply {
                put("value", (order.total ?: 0F).toString())
                put("transactionID", order.qrCode)
            }
        }

        // Without an order the waiting view shows; with one it is hidden and loading stays up
        // until a status reply reaches bindOrder or a failure hides it.
        binding.waitingView.visibility = if (pendingOrder == null) View.VISIBLE else View.GONE
        pendingOrder?.let {
            showLoading()
        }
        // With an incoming order this already renders the QR code and may start the Google Pay
        // readiness check.
        updateOrderViews()
        // Help options in display order: HOW_TO, then CANCEL unless the showCancelOption extra is
        // false, then REPORT.
        val helpOptions = ArrayList<BasicOption>()
        helpOptions.add(
            BasicOption(
                "HOW_TO",
                getString(R.string.payment_pix_help_title),
                ""
            )
        )
        val showCancelOption = intent.getBooleanExtra("showCancelOption", true)

        if (showCancelOption) {
            helpOptions.add(
                BasicOption(
                    "CANCEL",
                    getString(R.string.global_cancel_payment_button_title),
                    ""
                )
            )
        }
        helpOptions.add(
            BasicOption(
                "REPORT",
                getString(R.string.global_report_problem),
                ""
            )
        )

        // Each clickable view gets its own PixPaymentClickListener, told apart by the second
        // argument: 1 here, 2 for the bar menu, 3 for confirm and 0 for the Google Pay button.
        binding.helpButton.setOnClickListener(PixPaymentClickListener(this, 1))
        // The combo shows helpOptions under the help title using the basic option item layout.
        helpCombo = ComboSelectorView(this)
        helpCombo?.showItems(
            getString(R.string.combo_help_title),
            R.layout.item_combo_basic_option,
            125,
            helpOptions
        )
        helpCombo?.setItemEventListener(PixPaymentCallbacks(this))

        // Five numbered help texts, in order, for the help list sheet.
        helpItems.add(HelpItem("1", getString(R.string.payment_pix_help_item1_text)))
        helpItems.add(HelpItem("2", getString(R.string.payment_pix_help_item2_text)))
        helpItems.add(HelpItem("3", getString(R.string.payment_pix_help_item3_text)))
        helpItems.add(HelpItem("4", getString(R.string.payment_pix_help_item4_text)))
        helpItems.add(HelpItem("5", getString(R.string.payment_pix_help_item5_text)))

        binding.toolbarLayout.dotsButton.setOnClickListener(PixPaymentClickListener(this, 2))
        // The bar's menu (in the place of the bar's help icon) opens the help combo, under that combo's title.
        binding.toolbarLayout.helpButton.visibility = View.GONE
        binding.toolbarLayout.dotsButton.visibility = View.VISIBLE
        binding.toolbarLayout.dotsButton.contentDescription = getString(R.string.combo_help_title)
        binding.confirmButton.setOnClickListener(PixPaymentClickListener(this, 3))
        val countDownView: CountDownTimeView = binding.countDown
        // The countdown's listener is a BookingAvailabilityCards built with this activity and 11.
        countDownView.setListener(BookingAvailabilityCards(this, 11))
        // With autoAsyncPayment the confirm click runs here inside onCreate, before the sheets
        // below are assigned.
        if (autoAsyncPayment) {
            binding.waitingView.visibility = View.GONE
            binding.confirmButton.performClick()
        }
        // Both lateinit sheets are assigned only here; onBackPressed reads them first.
        helpListBottomSheet = HelpListSheet(this)
        helpListBottomSheet.listener = HelpListListener(this, 9)
        cancelSlideConfirmBottomSheet = BannerCancelSheet(this)
        cancelSlideConfirmBottomSheet.listener = CancelSheetListener(this, 7)
    }

    /**
     * Reply to the ORDER create request. orderPending makes the first PENDING bind copy the code,
     * and the purchase is tracked under category CAD with productOrder and the new order id.
     */
    @Subscribe
    fun onEvent(event: OrderEvent4) {
        if (event.target === orderContext) {
            pendingOrder = event.result
            orderPending = true
            bindOrder(pendingOrder)
            AnalyticsTracker.getInstance(this).trackPurchase(
                productOrder,
                pendingOrder?.id,
                "CAD",
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                pendingOrder?.paymentMethod?.wallet
            )
        }
    }

    /**
     * Each resume tracks the screen and sets requestType, so fetchOrderStatus posts a status
     * request for the current order without showing progress.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(
            this,
            trackingScreen
        )
        requestType = "FETCH_ORDER"
        fetchOrderStatus(false)
    }

    /**
     * Saves the flag before the base state; onCreate reads it back from the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("preventHideLoading", preventHideLoading)
        super.onSaveInstanceState(outState)
    }

    /**
     * Every create, status and tag reply ends here. It stores the order, sets the expired flag and
     * acts on the status. Example: remainingTime 0 or -5 is expired; null is read as
     * Long.MAX_VALUE and is not. A null order, or a status outside the four groups, changes only
     * these two things.
     */
    fun bindOrder(order: Order?) {
        pendingOrder = order
        binding.setExpired((order?.remainingTime ?: Long.MAX_VALUE) <= 0)
        when (order?.status) {
            "FINISHED", "PAYMENT_APPROVED", "APPROVED" -> {
                // Approval ends the screen with result code 5. The result intent carries the
                // pendingPixApproved notification bundle and flag, the booking when present, the
                // activation, trackingBundle, tagOrderFinish as customOrder and the order; intent
                // and getIntent() are the same object.
                val notificationBundle = Bundle().apply {
                    putString(
                        "NOTIFICATION_TYPE",
                        "pendingPixApproved"
                    )
                }
                intent.putExtra("NOTIFICATION_MESSAGE_BUNDLE", notificationBundle)
                if (bookingOrder != null)
                    intent.putExtra("ORDER_EXTRA", bookingOrder)
                intent.putExtra(
                    "pendingPixApproved",
                    true
                )
                intent.putExtra("activation", activation)
                getIntent().putExtra("trackingBundle", trackingBundle)
                getIntent().putExtra(
                    "customOrder",
                    tagOrderFinish
                )
                getIntent().putExtra("pendingOrder", pendingOrder)

                Log.i(
                    "BACKSTACK>>",
                    "orderApprovedResponse: activation: $activation, trackingBundle:$trackingBundle"
                )
                setResult(5, getIntent())
                finish()
                releaseResources()
            }

            "PENDING", "PAYMENT_PENDING" -> {
                // PENDING schedules UiRunnable(this, 2) 2500 ms later. The code is copied only
                // when a create reply set orderPending and binding.pending equals false; the flag
                // is then cleared, so later binds skip the copy.
                DelayedTasks.postDelayed(this, UiRunnable(this, 2), 2500L, false)
                if (orderPending) {
                    if (binding.pending == false) {
                        orderPending = false
                        copyQrCodeToClipboard()
                    }
                }
                binding.waitingView.visibility = View.VISIBLE
                // preventHideLoading keeps the indicator up through this bind; since hideLoading
                // resets it, it lasts only until the next explicit hide.
                if (!preventHideLoading) {
                    hideLoading()
                }
                updateOrderViews()
            }

            "PROCESSING" -> {
                // PROCESSING only schedules UiRunnable(this, 1) after 2500 ms; the views and
                // loading state stay as they are.
                DelayedTasks.postDelayed(this, UiRunnable(this, 1), 2500L, false)
            }

            "REJECTED", "ERROR", "PAYMENT_REJECTED" -> {
                // On rejection or error the confirm button is hidden and pendingOrder cleared, so
                // a later createOrder call builds a new order instead of copying the old code; an
                // error dialog follows.
                hideLoading()
                binding.waitingView.visibility = View.VISIBLE
                binding.confirmButton.visibility = View.GONE
                pendingOrder = null
                DialogUtils.showError(
                    1, this, getString(R.string.global_error_message), trackingScreen
                )
            }
        }
    }

    /**
     * Copies the PIX code, used as both clip label and text, marks the binding as copied and calls
     * PermissionUtils.perform with the default type; without a qrCode nothing happens.
     */
    fun copyQrCodeToClipboard() {
        if (pendingOrder?.qrCode == null) return
        val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText(pendingOrder?.qrCode, pendingOrder?.qrCode)
        // Any exception from the clipboard or the calls after it is caught and passed to
        // com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException instead of reaching the caller.
        try {
            manager.setPrimaryClip(clip)
            binding.setCopied(true)
            PermissionUtils.perform(
                this,
                PermissionUtils.DEFAULT_TYPE
            )
        } catch (ex: Exception) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Every matched cancel reply ends here with result code 5, the same code as approval, so the
     * pendingPixCanceled flag and bundle tell them apart. The category may be null, and
     * BOOKED_ID_EXTRA is added only when the booking has an id.
     */
    fun finishCanceled() {
        val notificationBundle = Bundle().apply {
            putString(
                "NOTIFICATION_TYPE",
                "pendingPixCanceled"
            )
        }
        intent.putExtra("NOTIFICATION_MESSAGE_BUNDLE", notificationBundle)
        if (bookingOrder?.bookingId != null) {
            intent.putExtra(
                "BOOKED_ID_EXTRA",
                bookingOrder?.bookingId
            )
        }
        intent.putExtra("category", pendingOrder?.category)
        intent.putExtra(
            "pendingPixCanceled",
            true
        )
        setResult(5, getIntent())
        finish()
        releaseResources()
    }

    /**
     * Builds a bank payment request from the formatted total and the PIX code, and hands the
     * loadPaymentData task to AutoResolveHelper, which shows Google Pay and returns its result to
     * this activity under LOAD_PAYMENT_DATA_REQUEST_CODE.
     */
    fun startGooglePayPayment(total: Float?, pix_code: String?) {
        showLoading()
        val request: JSONObject = GooglePayUtils.createBankPaymentDataRequest(
            GooglePayUtils.formatValueAsString(total),
            pix_code
        )
        AutoResolveHelper.resolveTask((application as App).googlePayService.paymentsClient.loadPaymentData(PaymentDataRequest.fromJson(request.toString())), this, LOAD_PAYMENT_DATA_REQUEST_CODE)
        // Set after launching; from here until the result or an error, fetchOrderStatus defers
        // through RetryTask.
        paymentInProgress = true
    }

    /**
     * With isSuccess false nothing is set up. Otherwise the button gets PIX bank payment, theme 2
     * in dark mode and 1 otherwise, and a click listener. When gpay_pix_auto is on and both total
     * and qrCode exist, payment starts at once without a click.
     */
    fun setupGooglePayButton(isSuccess: Boolean) {
        if (isSuccess) {
            val theme: Int =
                if (SessionManager3.isDarkMode(this)) 2 else 1
            val allowedPaymentMethods: String =
                JSONArray().put(GooglePayUtils.getBankPaymentMethod(null)).toString()
            val payButton: PayButton = binding.googlePayPaymentButton
            val options = ButtonOptions.newBuilder()
                .setCornerRadius(100)
                .setButtonTheme(theme)
                .setAllowedPaymentMethods(allowedPaymentMethods)
                .setButtonType(9)
                .build()
            payButton.initialize(options)
            payButton.setOnClickListener(PixPaymentClickListener(this, 0))
            if (AppUtils.isFeatureEnabled("gpay_pix_auto") && null != pendingOrder?.total && null != pendingOrder?.qrCode) {
                startGooglePayPayment(
                    pendingOrder?.total, pendingOrder?.qrCode
                )
            }
        }
    }

    /**
     * Pushes pendingOrder, productOrder and redeem into the binding. For an order with a code it
     * draws the QR image and, with gpay_pix_enabled, runs the readiness check whose task result
     * goes to PixPaymentCallbacks.
     */
    fun updateOrderViews() {
        binding.setOrder(pendingOrder)
        if (pendingOrder != null) {
            // Without a productOrder from the intent one is derived from the order's cads, total
            // and category; later orders do not replace it.
            if (productOrder == null) {
                productOrder = ProductOrder(
                    null,
                    pendingOrder?.cads,
                    pendingOrder?.total,
                    null,
                    pendingOrder?.category,
                    java.lang.Boolean.TRUE
                )
            }
            if (pendingOrder?.qrCode != null) {
                // If generating the QR bitmap throws WriterException, the image is left unset and the copy and
                // Google Pay paths still run.
                try {
                    val qrImage =
                        AppUtils.generateQrCode(pendingOrder?.qrCode)!!
                    binding.qrImage.setImageBitmap(qrImage)
                } catch (e: WriterException) {
                    e.printStackTrace()
                }
                if (AppUtils.isFeatureEnabled("gpay_pix_enabled") && !gpayButtonInitialized) {
                    // The flag is set before building the request, so even a JSONException below
                    // leaves it true and the check is not tried again.
                    gpayButtonInitialized = true
                    var isReadyToPayRequestJson: JSONObject?
                    try {
                        // This is the field itself, so put adds or replaces allowedPaymentMethods
                        // on isReadyToPayRequest.
                        isReadyToPayRequestJson = isReadyToPayRequest
                        isReadyToPayRequestJson.put(
                            "allowedPaymentMethods",
                            JSONArray().put(GooglePayUtils.getBankPaymentMethod(null))
                        )
                    } catch (e: JSONException) {
                        isReadyToPayRequestJson = null
                    }
                    if (isReadyToPayRequestJson != null) {
                        val requestJson = isReadyToPayRequestJson.toString()
                        val readyToPayRequest = IsReadyToPayRequest.fromJson(requestJson)
                        val client =
                            (application as App).googlePayService.paymentsClient
                        val task = client.isReadyToPay(readyToPayRequest)
                        task.addOnCompleteListener(PixPaymentCallbacks(this))
                    }
                }
            }
        }
        binding.setProductOrder(productOrder)
        // With autoAsyncPayment the layout gets null instead of the redeem.
        binding.setRedeem(if (!autoAsyncPayment) redeem else null)
    }

    /**
     * Failure of the ORDER create request. HTTP 406 shows an error notification whose message
     * gains a link label only when meta has a link: meta with link and linkLabel "Ver" appends "
     * <u>Ver</u>", a link without label appends the learn-more string. Other failures go to
     * DialogUtils.handleFailure.
     */
    @Subscribe
    fun onEvent(event: OrderContextFailure) {
        val extras = event.meta
        if (event.request === orderContext) {
            hideLoading()
            val response = event.response
            if (response != null && response.raw().code == 406) {
                val link = if (extras != null && extras.containsKey("link")) extras["link"] as String? else null
                val linkLabel: String
                if (extras != null && extras.containsKey("linkLabel")) {
                    linkLabel = "<u>" + extras["linkLabel"] + "</u>"
                } else {
                    linkLabel = getString(R.string.global_learn_more_link)
                }
                val linkText = if (link != null) " $linkLabel" else ""
                val title = event.title
                val message = event.message + linkText
                val notificationView = NotificationView.obtain(this)
                notificationView.showDelayed(title, message, 100L, "ERROR")
                // The notification's actions go to NotificationActionListener; the return skips
                // the generic failure dialog.
                notificationView.setActionListener(NotificationActionListener(this, notificationView, 8))
                return
            }
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Reply to a new activation, matched with ==; removing the sticky event once matched keeps it
     * from being delivered again to a later registration. trackingBundle gets the quantity as a
     * double (3 becomes 3.0, absent gives 0.0), PIX, the redeem code and productOrder; then the
     * activation's pendingOrder is bound.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: ActivationCompleteEvent) {
        val completeActivation = event.result
        val target = event.target
        if (target == activationOrderRequest) {
            EventBus.getDefault().removeStickyEvent(event)
            activation = completeActivation
            val quantity = activationOrderRequest?.quantity?.toDouble() ?: 0.0
            trackingBundle.putDouble("quantity", quantity)
            trackingBundle.putString("paymentMethodType", "PIX")
            trackingBundle.putString("redeemCode", (target as ActivationOrderRequest?)?.redeemCode)
            trackingBundle.putParcelable("productOrder", productOrder)
            val order = completeActivation?.activation?.pendingOrder
            pendingOrder = order
            orderPending = true
            bindOrder(order)
        }
    }

    /**
     * Failure of a new activation: logs add_extra_hour_error with the first reason available, the
     * response message, then the throwable's text, then an empty string, and shows the failure.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: ActivationFailure) {
        if (event.request == activationOrderRequest) {
            activationUpdated = java.lang.Boolean.TRUE
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            val bundle = Bundle()
            val reason = event.response?.raw()?.message ?: event.throwable?.toString() ?: ""
            bundle.putString("event_parameter_1", reason)
            AnalyticsTracker.getInstance(this).logEventWithParams(bundle, "add_extra_hour_error")
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Reply to an activation extension, the reparking path of createOrder; the sticky event is
     * removed once matched and the extension's pendingOrder is bound like a create reply.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: ActivationExtensionEvent) {
        if (event.target == activationParamsRequest) {
            activationUpdated = java.lang.Boolean.TRUE
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            val request = activationParamsRequest
            if (request?.paymentMethodId != null && request.product != null) {
                val order = BaseActivity2.buildProductOrder(request.product, null, null, null, null)
                val paymentRequest = orderPaymentRequest
                // The tracked payment method type prefers a non-empty
                // orderPaymentRequest.paymentMethodType, then paymentMethod.type, then CREDIT.
                var paymentMethodType: String? =
                    if (!paymentRequest?.paymentMethodType.isNullOrEmpty()) orderPaymentRequest?.paymentMethodType else null
                if (paymentMethodType == null) {
                    paymentMethodType = orderPaymentRequest?.paymentMethod?.type ?: "CREDIT"
                }
                val wallet = orderPaymentRequest?.paymentMethod?.wallet
                // Purchase tracking runs only when the request carries both
                // paymentMethodId and product. The conversion and the order binding below
                // run either way.
                AnalyticsTracker.getInstance(this).trackPurchase(
                    order,
                    activationParamsRequest?.activationId,
                    "EXTENS\u00c3O+COMPRA",
                    paymentMethodType,
                    selectedVehicle?.registrationPlate,
                    activationParamsRequest?.redeemCode,
                    wallet
                )
            }
            AnalyticsTracker.getInstance(this).trackConversion(1.0)
            val order = event.result?.pendingOrder
            pendingOrder = order
            orderPending = true
            bindOrder(order)
        }
    }

    /**
     * Failure of an activation extension: the sticky event is removed and the failure shown, with
     * no analytics event.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: ActivationExtensionFailure) {
        if (event.request == activationParamsRequest) {
            activationUpdated = java.lang.Boolean.TRUE
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Reply to the BALANCE wallet order, tracked with trackPurchaseTotal from the order's own
     * total rather than productOrder.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: OrderCreated) {
        if (event.target == walletOrder) {
            EventBus.getDefault().removeStickyEvent(event)
            val order = event.order
            pendingOrder = order
            orderPending = true
            bindOrder(order)
            AnalyticsTracker.getInstance(this).trackPurchaseTotal(
                pendingOrder?.total,
                pendingOrder?.id,
                "BALANCE",
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                null,
                null,
                selectedVehicle?.model,
                quotaType,
                pendingOrder?.paymentMethod?.wallet
            )
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: WalletOrderFailed) {
        if (event.request == walletOrder) {
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * BALANCE status reply. Status replies leave orderPending alone, so they copy the code only if
     * a create reply set it and it has not been cleared yet.
     */
    @Subscribe
    fun onEvent(event: OrderLoaded) {
        if (event.target == reservationIdHolder) {
            bindOrder(event.order)
        }
    }

    /**
     * Failures of status requests go to handleNetworkError, while create and cancel failures go to
     * DialogUtils.handleFailure, apart from the 406 and 409 exits.
     */
    @Subscribe
    fun onEvent(event: ParkingFailedEvent) {
        if (event.request == reservationIdHolder) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    /**
     * Tag checkout reply: eight fields of tagOrderFinish are copied into a new Order, which
     * bindOrder stores as pendingOrder; tagOrderFinish itself is kept for the approval result.
     */
    @Subscribe
    fun onEvent(event: TagOrderFinishEvent) {
        if (event.target === tagCheckoutHolder) {
            tagOrderFinish = event.result
            val order = Order()
            order.id = tagOrderFinish?.id
            order.qrCode = tagOrderFinish?.qrCode
            order.status = tagOrderFinish?.status
            order.category = tagOrderFinish?.category
            order.paymentType = tagOrderFinish?.paymentType
            order.paymentMethod = tagOrderFinish?.paymentMethod
            order.remainingTime = tagOrderFinish?.remainingTime
            order.total = tagOrderFinish?.total
            orderPending = true
            bindOrder(order)
            AnalyticsTracker.getInstance(this).trackPurchaseTotal(
                order.total,
                order.id,
                "TAG_REQUEST",
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                null,
                null,
                selectedVehicle?.model,
                quotaType,
                order.paymentMethod?.wallet
            )
        }
    }

    @Subscribe
    fun onEvent(event: IoFailure) {
        if (event.request === tagCheckoutHolder) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * TAG status reply, matched by identity with the orderRequest fetchOrderStatus built last.
     */
    @Subscribe
    fun onEvent(event: CheckoutStatusLoadedEvent) {
        if (event.target === orderRequest) {
            bindOrder(event.order)
        }
    }

    @Subscribe
    fun onEvent(event: OrderRequestFailure) {
        if (event.request === orderRequest) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    /**
     * Corporate create reply; the sticky event is removed once matched, and the purchase tracked
     * under CORPORATE with productOrder.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: CorporateJoinedEvent) {
        if (event.target === corporateEntry) {
            EventBus.getDefault().removeStickyEvent(event)
            orderPending = true
            pendingOrder = event.order
            bindOrder(pendingOrder)
            AnalyticsTracker.getInstance(this).trackPurchase(
                productOrder,
                pendingOrder?.id,
                "CORPORATE",
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                pendingOrder?.paymentMethod?.wallet
            )
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: BillingFailure2) {
        if (event.request === corporateEntry) {
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Corporate status reply for the idHolder built from the external reference or the id.
     */
    @Subscribe
    fun onEvent(event: CorporateLeftEvent) {
        if (event.target === idHolder) {
            bindOrder(event.order)
        }
    }

    @Subscribe
    fun onEvent(event: SessionFailure) {
        if (event.request === idHolder) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    /**
     * CAD status reply, bound as it comes.
     */
    @Subscribe
    fun onEvent(event: CadOrderFetchEvent) {
        if (event.target === valueEventD) {
            bindOrder(event.result)
        }
    }

    @Subscribe
    fun onEvent(event: CadOrderFetchFailedEvent) {
        if (event.request === valueEventD) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    /**
     * Tax create reply (LICENSING, CRLV, IPVA or FINES): copied into an Order and tracked under
     * the order's own category, for example IPVA.
     */
    @Subscribe
    fun onEvent(event: TaxDebitOrderDetailEvent) {
        if (event.target === taxOrderHolder) {
            val taxDebitOrder = event.taxDebitOrder
            val order = Order()
            order.id = taxDebitOrder.id
            order.qrCode = taxDebitOrder.qrCode
            order.status = taxDebitOrder.status
            order.category = taxDebitOrder.category
            order.paymentType = taxDebitOrder.paymentType
            order.paymentMethod = taxDebitOrder.paymentMethod
            order.remainingTime = taxDebitOrder.remainingTime
            order.total = taxDebitOrder.total
            orderPending = true
            pendingOrder = order
            bindOrder(order)
            AnalyticsTracker.getInstance(this).trackPurchaseTotal(
                pendingOrder?.total,
                pendingOrder?.id,
                order.category,
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                null,
                null,
                selectedVehicle?.model,
                quotaType,
                pendingOrder?.paymentMethod?.wallet
            )
        }
    }

    /**
     * A failed tax create shows the waiting view again before the failure dialog, as the fine
     * appeal failure does.
     */
    @Subscribe
    fun onEvent(event: PaymentFailureEvent) {
        if (event.request === taxOrderHolder) {
            binding.waitingView.visibility = View.VISIBLE
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Tax status reply; unlike the create reply it neither sets orderPending nor tracks.
     */
    @Subscribe
    fun onEvent(event: TaxDebitOrderEvent) {
        if (event.target === labelNumberPair) {
            val taxDebitOrder = event.result
            val order = Order()
            order.id = taxDebitOrder.id
            order.qrCode = taxDebitOrder.qrCode
            order.status = taxDebitOrder.status
            order.category = taxDebitOrder.category
            order.paymentType = taxDebitOrder.paymentType
            order.paymentMethod = taxDebitOrder.paymentMethod
            order.remainingTime = taxDebitOrder.remainingTime
            order.total = taxDebitOrder.total
            bindOrder(order)
        }
    }

    @Subscribe
    fun onEvent(event: ScheduleFailure) {
        if (event.request === labelNumberPair) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    /**
     * Fine appeal create reply, tracked with trackPurchaseTotal under the order's category.
     */
    @Subscribe
    fun onEvent(event: OrderCompletedEvent) {
        val order = event.order
        if (event.target === fineAppealRequest) {
            orderPending = true
            pendingOrder = order
            bindOrder(order)
            AnalyticsTracker.getInstance(this).trackPurchaseTotal(
                pendingOrder?.total,
                pendingOrder?.id,
                order?.category,
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                null,
                null,
                selectedVehicle?.model,
                quotaType,
                pendingOrder?.paymentMethod?.wallet
            )
        }
    }

    @Subscribe
    fun onEvent(event: FineAppealOrderCreateFailedEvent) {
        if (event.request === fineAppealRequest) {
            binding.waitingView.visibility = View.VISIBLE
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    @Subscribe
    fun onEvent(event: OrderSelectedEvent) {
        if (event.target === valueEventB) {
            bindOrder(event.order)
        }
    }

    @Subscribe
    fun onEvent(event: FineAppealOrderLoadFailedEvent) {
        if (event.request === valueEventB) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    /**
     * Chargeback create reply; it sets orderPending but does no purchase tracking.
     */
    @Subscribe
    fun onEvent(event: OrderEvent) {
        if (event.target === chargebackRequest) {
            orderPending = true
            pendingOrder = event.order
            bindOrder(pendingOrder)
        }
    }

    @Subscribe
    fun onEvent(event: ExportRequestFailed) {
        if (event.request === chargebackRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    @Subscribe
    fun onEvent(event: OrderStatusEvent) {
        if (event.target === chargebackFetchRequest) {
            bindOrder(event.orderStatus)
        }
    }

    /**
     * Overrides the base handler: only failures of the chargeback status request are handled,
     * other LoginFailedEvents are ignored here and the base version is not called.
     */
    @Subscribe
    override fun onEvent(event: LoginFailedEvent) {
        if (event.request === chargebackFetchRequest) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    /**
     * Each cancel reply below calls finishCanceled once it matches its own cancel request field.
     */
    @Subscribe
    fun onEvent(event: OrderCancelEvent) {
        if (event.target == orderCancelRequest) {
            finishCanceled()
        }
    }

    /**
     * Cancel failures that hide loading leave the slider alone; the regularization, parking,
     * booking, parking access, fuel and monthly parking cancel failures instead reset
     * binding.slideView and leave loading as it is.
     */
    @Subscribe
    fun onEvent(event: OrderCancelFailure) {
        if (event.request == orderCancelRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Tag cancel reply; being sticky, it is removed before finishing.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: DeferredEvent) {
        if (event.target === tagOrderCancelRequest) {
            EventBus.getDefault().removeStickyEvent(event)
            finishCanceled()
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: TrafficFailure) {
        if (event.request === tagOrderCancelRequest) {
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Wallet and corporate cancels, like the tag cancel, are sticky and removed once matched; the
     * other cancel replies are plain events.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: WalletCancelEvent) {
        if (event.target == walletCancelRequest) {
            EventBus.getDefault().removeStickyEvent(event)
            finishCanceled()
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: WalletCancelFailure) {
        if (event.request == walletCancelRequest) {
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: CorporateCancelEvent) {
        if (event.target === corporateCancelRequest) {
            EventBus.getDefault().removeStickyEvent(event)
            finishCanceled()
        }
    }

    @Subscribe(sticky = true)
    fun onEvent(event: CorporateCancelFailure) {
        if (event.request === corporateCancelRequest) {
            EventBus.getDefault().removeStickyEvent(event)
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    @Subscribe
    fun onEvent(event: TaxOrderCancelEvent) {
        if (event.target === taxOrderCancelRequest) {
            finishCanceled()
        }
    }

    @Subscribe
    fun onEvent(event: TaxOrderCancelFailure) {
        if (event.request === taxOrderCancelRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    @Subscribe
    fun onEvent(event: FineAppealCancelledEvent) {
        if (event.target === fineAppealCancelRequest) {
            finishCanceled()
        }
    }

    @Subscribe
    fun onEvent(event: FineAppealCancelFailed) {
        if (event.request === fineAppealCancelRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    @Subscribe
    fun onEvent(event: ResetEvent) {
        if (event.target === chargebackCancelRequest) {
            finishCanceled()
        }
    }

    @Subscribe
    fun onEvent(event: SessionFailureEvent) {
        if (event.request === chargebackCancelRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Micro-insurance create reply, tracked under MICRO_INSURANCE.
     */
    @Subscribe
    fun onEvent(event: OrderDetailEvent) {
        if (event.target == microInsuranceRequest) {
            val order = event.order
            pendingOrder = order
            orderPending = true
            bindOrder(order)
            AnalyticsTracker.getInstance(this).trackPurchase(
                productOrder,
                pendingOrder?.id,
                "MICRO_INSURANCE",
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                pendingOrder?.paymentMethod?.wallet
            )
        }
    }

    @Subscribe
    fun onEvent(event: OrderDetailFailedEvent) {
        if (event.request == microInsuranceRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Micro-insurance status reply, matched with ==, so equality of the request type decides the
     * match.
     */
    @Subscribe
    fun onEvent(event: OrderUpdated) {
        if (event.target == microInsuranceFetchRequest) {
            bindOrder(event.order)
        }
    }

    @Subscribe
    fun onEvent(event: OrderUpdateFailedEvent) {
        if (event.request == microInsuranceFetchRequest) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    @Subscribe
    fun onEvent(event: SyncRequested) {
        if (event.target === microInsuranceCancelRequest) {
            finishCanceled()
        }
    }

    @Subscribe
    fun onEvent(event: SyncFailedEvent) {
        if (event.request === microInsuranceCancelRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Regularization create reply, tracked under REGULARIZATION.
     */
    @Subscribe
    fun onEvent(event: OrderRefundEvent) {
        if (event.target == regularizationRequest) {
            val order = event.order
            pendingOrder = order
            orderPending = true
            bindOrder(order)
            AnalyticsTracker.getInstance(this).trackPurchase(
                productOrder,
                pendingOrder?.id,
                "REGULARIZATION",
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                pendingOrder?.paymentMethod?.wallet
            )
        }
    }

    @Subscribe
    fun onEvent(event: DebitRequestFailed) {
        if (event.request == regularizationRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    @Subscribe
    fun onEvent(event: RegularizationFetchEvent) {
        if (event.target == timestampValue) {
            bindOrder(event.result)
        }
    }

    @Subscribe
    fun onEvent(event: RegularizationFetchFailure) {
        if (event.request == timestampValue) {
            hideLoading()
            handleNetworkError(event)
        }
    }

    @Subscribe
    fun onEvent(event: RegularizationCancelEvent) {
        if (event.target === regularizationCancelRequest) {
            finishCanceled()
        }
    }

    /**
     * A failed regularization cancel resets the slide control and shows the failure without
     * touching the loading indicator.
     */
    @Subscribe
    fun onEvent(event: PaymentFailedEvent) {
        if (event.request === regularizationCancelRequest) {
            binding.slideView.resetSlider()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Parking create reply. The field is on the left of ==, so its equals decides and a null field
     * matches only a null target.
     */
    @Subscribe
    fun onEvent(event: ParkingOrderEvent) {
        if (parkingOrderRequestHolder == event.target) {
            orderPending = true
            val parkingOrder = event.parkingOrder
            val order = Order()
            order.id = parkingOrder.id
            order.qrCode = parkingOrder.qrCode
            order.status = parkingOrder.status
            order.category = parkingOrder.category
            order.paymentType = parkingOrder.paymentType
            order.paymentMethod = parkingOrder.paymentMethod
            order.remainingTime = parkingOrder.remainingTime
            order.total = parkingOrder.total
            pendingOrder = order
            bindOrder(order)
            AnalyticsTracker.getInstance(this).trackPurchase(
                productOrder,
                pendingOrder?.id,
                "PARKING",
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                pendingOrder?.paymentMethod?.wallet
            )
        }
    }

    /**
     * Parking create failure. HTTP 409 ends the screen with result code 0, the value of
     * RESULT_CANCELED, carrying pendingOrder and needUpdate true, without hiding loading or
     * calling releaseResources; other codes show the failure.
     */
    @Subscribe
    fun onEvent(event: DeniedFailure) {
        if (event.request == parkingOrderRequestHolder) {
            val response = event.response
            if (response != null && response.raw().code == 409) {
                intent.putExtra("pendingOrder", pendingOrder)
                intent.putExtra("needUpdate", true)
                setResult(0, intent)
                finish()
                return
            }
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Parking status reply converted field by field; orderPending and tracking are untouched.
     */
    @Subscribe
    fun onEvent(event: ParkingOrderFetchEvent) {
        if (parkingOrderFetchRequest == event.target) {
            val parkingOrder = event.result
            val order = Order()
            order.id = parkingOrder.id
            order.qrCode = parkingOrder.qrCode
            order.status = parkingOrder.status
            order.category = parkingOrder.category
            order.paymentType = parkingOrder.paymentType
            order.paymentMethod = parkingOrder.paymentMethod
            order.remainingTime = parkingOrder.remainingTime
            order.total = parkingOrder.total
            bindOrder(order)
        }
    }

    /**
     * Parking status failure; a 409 returns needUpdate exactly as the create failure does, other
     * codes go to handleNetworkError.
     */
    @Subscribe
    fun onEvent(event: ParkingOrderFetchFailure) {
        if (parkingOrderFetchRequest == event.request) {
            val response = event.response
            if (response != null && response.raw().code == 409) {
                intent.putExtra("pendingOrder", pendingOrder)
                intent.putExtra("needUpdate", true)
                setResult(0, intent)
                finish()
                return
            }
            hideLoading()
            handleNetworkError(event)
        }
    }

    @Subscribe
    fun onEvent(event: ParkingCancelEvent) {
        if (event.target === parkingCancelRequest) {
            finishCanceled()
        }
    }

    @Subscribe
    fun onEvent(event: ParkingCancelFailure) {
        if (event.request === parkingCancelRequest) {
            binding.slideView.resetSlider()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Booking create reply. bookingOrder is kept for ORDER_EXTRA and the cancel result, and its
     * paymentMethod is not copied into the Order.
     */
    @Subscribe
    fun onEvent(event: BookingOrderUpdatedEvent) {
        if (bookingOrderBody == event.target) {
            orderPending = true
            bookingOrder = event.order
            val order = Order()
            order.id = bookingOrder?.id
            order.qrCode = bookingOrder?.qrCode
            order.status = bookingOrder?.status
            order.category = bookingOrder?.category
            order.paymentType = bookingOrder?.paymentType
            order.remainingTime = bookingOrder?.remainingTime
            order.total = bookingOrder?.total
            pendingOrder = order
            bindOrder(order)
            AnalyticsTracker.getInstance(this).trackPurchase(
                productOrder,
                pendingOrder?.id,
                "PREBOOKING",
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                pendingOrder?.paymentMethod?.wallet
            )
        }
    }

    @Subscribe
    fun onEvent(event: BookingOrderFailedEvent) {
        if (event.request == bookingOrderBody) {
            val response = event.response
            if (response != null && response.raw().code == 409) {
                intent.putExtra("pendingOrder", pendingOrder)
                intent.putExtra("needUpdate", true)
                setResult(0, intent)
                finish()
                return
            }
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Booking status reply also refreshes bookingOrder, so a later cancel reports the latest
     * bookingId.
     */
    @Subscribe
    fun onEvent(event: BookingOrderEvent) {
        if (cardIdRequest == event.target) {
            bookingOrder = event.bookingOrder
            val order = Order()
            order.id = bookingOrder?.id
            order.qrCode = bookingOrder?.qrCode
            order.status = bookingOrder?.status
            order.category = bookingOrder?.category
            order.paymentType = bookingOrder?.paymentType
            order.remainingTime = bookingOrder?.remainingTime
            order.total = bookingOrder?.total
            bindOrder(order)
        }
    }

    @Subscribe
    fun onEvent(event: GatewayFailure) {
        if (cardIdRequest == event.request) {
            val response = event.response
            if (response != null && response.raw().code == 409) {
                intent.putExtra("pendingOrder", pendingOrder)
                intent.putExtra("needUpdate", true)
                setResult(0, intent)
                finish()
                return
            }
            hideLoading()
            handleNetworkError(event)
        }
    }

    @Subscribe
    fun onEvent(event: DebitSuccess) {
        if (event.target === bookingCancelRequest) {
            finishCanceled()
        }
    }

    @Subscribe
    fun onEvent(event: PendingRequestFailure) {
        if (event.request === bookingCancelRequest) {
            binding.slideView.resetSlider()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * UNIVATES create reply, tracked under UNIVATES.
     */
    @Subscribe
    fun onEvent(event: ParkingAccessUpdated) {
        if (parkingAccessOrder == event.target) {
            orderPending = true
            val accessOrder = event.order
            val order = Order()
            order.id = accessOrder?.id
            order.qrCode = accessOrder?.qrCode
            order.status = accessOrder?.status
            order.category = accessOrder?.category
            order.paymentType = accessOrder?.paymentType
            order.remainingTime = accessOrder?.remainingTime
            order.total = accessOrder?.total
            pendingOrder = order
            bindOrder(order)
            AnalyticsTracker.getInstance(this).trackPurchase(
                productOrder,
                pendingOrder?.id,
                "UNIVATES",
                "PIX",
                selectedVehicle?.registrationPlate,
                redeem?.code,
                pendingOrder?.paymentMethod?.wallet
            )
        }
    }

    @Subscribe
    fun onEvent(event: ParkingAccessOrderFailed) {
        if (event.request == parkingAccessOrder) {
            val response = event.response
            if (response != null && response.raw().code == 409) {
                intent.putExtra("pendingOrder", pendingOrder)
                intent.putExtra("needUpdate", true)
                setResult(0, intent)
                finish()
                return
            }
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * UNIVATES status reply for contractIdHolder, converted without paymentMethod.
     */
    @Subscribe
    fun onEvent(event: ParkingAccessFetchEvent) {
        if (contractIdHolder == event.target) {
            val accessOrder = event.result
            val order = Order()
            order.id = accessOrder?.id
            order.qrCode = accessOrder?.qrCode
            order.status = accessOrder?.status
            order.category = accessOrder?.category
            order.paymentType = accessOrder?.paymentType
            order.remainingTime = accessOrder?.remainingTime
            order.total = accessOrder?.total
            bindOrder(order)
        }
    }

    @Subscribe
    fun onEvent(event: ParkingAccessFetchFailure) {
        if (contractIdHolder == event.request) {
            val response = event.response
            if (response != null && response.raw().code == 409) {
                intent.putExtra("pendingOrder", pendingOrder)
                intent.putExtra("needUpdate", true)
                setResult(0, intent)
                finish()
                return
            }
            hideLoading()
            handleNetworkError(event)
        }
    }

    @Subscribe
    fun onEvent(event: ParkingAccessCancelEvent) {
        if (event.target == parkingAccessCancelRequest) {
            finishCanceled()
        }
    }

    @Subscribe
    fun onEvent(event: ParkingAccessCancelFailure) {
        if (event.request == parkingAccessCancelRequest) {
            binding.slideView.resetSlider()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Monthly parking create reply: unlike most create replies it neither sets orderPending nor
     * tracks, so its PENDING bind copies the code only if orderPending was already set.
     */
    @Subscribe
    fun onEvent(event: MonthlyOrderEvent) {
        if (event.target == monthlyParkingRequest) {
            val monthlyOrder = event.monthlyOrder
            val order = Order()
            order.id = monthlyOrder?.id
            order.qrCode = monthlyOrder?.qrCode
            order.status = monthlyOrder?.status
            order.category = monthlyOrder?.category
            order.paymentType = monthlyOrder?.paymentType
            order.remainingTime = monthlyOrder?.remainingTime
            order.total = monthlyOrder?.total
            bindOrder(order)
        }
    }

    @Subscribe
    fun onEvent(event: UploadRequestFailed) {
        if (event.request == monthlyParkingRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Fuel create reply, bound directly without orderPending or tracking.
     */
    @Subscribe
    fun onEvent(event: FuelingOrderPlacedEvent) {
        if (event.target == fuelOrderHolder) {
            bindOrder(event.order)
        }
    }

    @Subscribe
    fun onEvent(event: MonthlyFailure) {
        if (event.request == fuelOrderHolder) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    @Subscribe
    fun onEvent(event: FuelingOrderLoadedEvent) {
        if (event.target == valueEventC) {
            bindOrder(event.order)
        }
    }

    /**
     * Fuel status failure. HTTP 406 opens FuelingErrorActivity as not recoverable with the event's
     * title, view title, message and amount, then calls finishFlow; 409 returns needUpdate;
     * anything else goes to handleNetworkError.
     */
    @Subscribe
    fun onEvent(event: FuelingOrderFailedEvent) {
        val response = event.response
        if (event.request == valueEventC) {
            if (response != null && response.raw().code == 406) {
                val errorIntent = Intent(this, FuelingErrorActivity::class.java)
                errorIntent.putExtra("recoverable", false)
                errorIntent.putExtra("title", event.title)
                errorIntent.putExtra("viewTitle", event.viewTitle)
                errorIntent.putExtra("message", event.message)
                errorIntent.putExtra("amount", event.amount)
                startActivity(errorIntent)
                finishFlow()
                return
            }
            if (response != null && response.raw().code == 409) {
                intent.putExtra("pendingOrder", pendingOrder)
                intent.putExtra("needUpdate", true)
                setResult(0, intent)
                finish()
                return
            }
            hideLoading()
            handleNetworkError(event)
        }
    }

    @Subscribe
    fun onEvent(event: ReadyEvent) {
        if (event.target == fuelCancelRequest) {
            finishCanceled()
        }
    }

    @Subscribe
    fun onEvent(event: UserIdRequestException) {
        if (event.request == fuelCancelRequest) {
            binding.slideView.resetSlider()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    @Subscribe
    fun onEvent(event: RefreshCompletedEvent) {
        if (event.target == monthlyParkingCancelRequest) {
            finishCanceled()
        }
    }

    @Subscribe
    fun onEvent(event: RefreshFailedEvent) {
        if (event.request == monthlyParkingCancelRequest) {
            binding.slideView.resetSlider()
            DialogUtils.handleFailure(this, event, 1, trackingScreen)
        }
    }

    /**
     * Monthly parking status reply for parkingIdHolder, converted without paymentMethod.
     */
    @Subscribe
    fun onEvent(event: MonthlyParkingOrderLoaded) {
        if (parkingIdHolder == event.target) {
            val monthlyOrder = event.order
            val order = Order()
            order.id = monthlyOrder?.id
            order.qrCode = monthlyOrder?.qrCode
            order.status = monthlyOrder?.status
            order.category = monthlyOrder?.category
            order.paymentType = monthlyOrder?.paymentType
            order.remainingTime = monthlyOrder?.remainingTime
            order.total = monthlyOrder?.total
            bindOrder(order)
        }
    }

    @Subscribe
    fun onEvent(event: SubmitFailedEvent) {
        if (parkingIdHolder == event.request) {
            val response = event.response
            if (response != null && response.raw().code == 409) {
                intent.putExtra("pendingOrder", pendingOrder)
                intent.putExtra("needUpdate", true)
                setResult(0, intent)
                finish()
                return
            }
            hideLoading()
            handleNetworkError(event)
        }
    }

    companion object {
        /**
         * Creates the PIX order. With no pendingOrder it shows loading, logs generate_pix_qr_code
         * and posts the request for paymentType, storing it first in the field its reply handler
         * matches; with an order already present it only copies the code again. A paymentType no
         * branch names posts nothing.
         */
        @JvmStatic
        fun createOrder(activity: PixPaymentActivity) {
            if (activity.pendingOrder == null) {
                activity.showLoading()
                AnalyticsTracker.getInstance(activity).logEvent("generate_pix_qr_code")
                val code = activity.redeem?.code
                // The current user supplies the document for the micro-insurance and wallet
                // requests; a null user sends a null document.
                val user =
                    SessionManager2.getCurrentUser()
                val paymentType: String? = activity.paymentType
                val productOrderParams: ProductBuyRequest? = activity.productBuyRequest
                Log.i("HERE>>", "onCreate: $paymentType - extraParmas: ${productOrderParams?.extraParams.toString()}")

                when (activity.paymentType) {
                    "ACTIVATION" -> {
                        // location provides latitude, longitude and accuracy for a new activation.
                        val location = activity.productBuyRequest?.extraParams?.location
                        // reparking true extends an activation through ActivationParamsRequest;
                        // false or null creates one through ActivationOrderRequest, and each
                        // request type has its own reply handlers.
                        if (activity.productBuyRequest?.extraParams?.reparking == true) {
                            activity.activationParamsRequest = ActivationParamsRequest(
                                activity.productBuyRequest?.extraParams?.activationId,
                                null,
                                "PIX",
                                activity.productBuyRequest?.extraParams?.product,
                                ActivityHelper.getDeviceId(activity),
                                ActivityHelper.getUserLocale(activity),
                                null,
                                code,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                activity.productBuyRequest?.extraParams?.microInsuranceProductId
                            )
                            EventBus.getDefault().post(activity.activationParamsRequest)

                        } else {
                            activity.activationOrderRequest = ActivationOrderRequest(
                                location?.latitude,
                                location?.longitude,
                                activity.productBuyRequest?.extraParams?.locationId,
                                activity.productBuyRequest?.extraParams?.quantity,
                                activity.productBuyRequest?.extraParams?.selectedZoneTypeId,
                                activity.productBuyRequest?.extraParams?.scheduledAt,
                                "PIX",
                                null,
                                activity.productBuyRequest?.extraParams?.product,
                                location?.accuracy,
                                activity.selectedVehicle?.id,
                                ActivityHelper.getDeviceId(activity),
                                ActivityHelper.getUserLocale(activity),
                                activity.productBuyRequest?.extraParams?.reparking,
                                null,
                                code,
                                null,
                                null,
                                activity.productBuyRequest?.extraParams?.activationType,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                activity.productBuyRequest?.extraParams?.microInsuranceProductId
                            )
                            EventBus.getDefault().post(activity.activationOrderRequest)
                        }

                    }

                    "TAG_MANUAL", "TAG_REQUEST" -> {
                        // The bundle's class loader is set to TagOrder's before reading so the
                        // parcelable can be unmarshalled; without a bundleExtra tagOrder is null.
                        val tagOrder: TagOrder? = activity.productBuyRequest?.bundleExtra?.let {
                            it.classLoader = TagOrder::class.java.classLoader
                            if (Build.VERSION.SDK_INT >= 33) {
                                it.getParcelable(
                                    "tagOrder",
                                    TagOrder::class.java
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                it.getParcelable("tagOrder")
                            }
                        }
                        val tollTagCreditBody = TollTagCreditBody(
                            paymentType = "PIX",
                            redeemCode = code
                        )

                        // The recharge amount falls back to 0 when productBuyRequest has none; the
                        // tag order is attached only for origin TAG_REQUEST, so any other origin
                        // sends the recharge and payment alone.
                        val tagCheckoutBody = TagCheckoutBody(
                            origin = activity.productBuyRequest?.origin,
                            recharge = Recharge(activity.productBuyRequest?.amount ?: 0F),
                            payment = tollTagCreditBody
                        )

                        if (activity.productBuyRequest?.origin == "TAG_REQUEST") {
                            tagCheckoutBody.tagOrder = tagOrder
                        }

                        activity.tagCheckoutHolder = TagCheckoutHolder()
                        activity.tagCheckoutHolder?.tagCheckoutBody = tagCheckoutBody
                        EventBus.getDefault().post(activity.tagCheckoutHolder)
                    }

                    "LICENSING", "CRLV", "IPVA", "FINES" -> {
                        // Same label mapping as the tax status request: FINES becomes tickets, the
                        // rest are lowercased with Locale.ROOT. The remote service_fee_segment is
                        // written into taxOrderRequest first; with no taxOrderRequest the holder
                        // carries null.
                        val paymentTypeSource =
                            if (activity.paymentType == "FINES") "tickets" else activity.paymentType
                        val serviceFeeSegment = AppUtils.getRemoteString("service_fee_segment")
                        activity.taxOrderRequest?.serviceFeeSegment = serviceFeeSegment
                        activity.taxOrderHolder = TaxOrderHolder(
                            paymentTypeSource?.lowercase(Locale.ROOT),
                            activity.taxOrderRequest
                        )
                        EventBus.getDefault().post(activity.taxOrderHolder)
                    }

                    "MICRO_INSURANCE" -> {
                        // The body takes product id and value from the marketplace fields, the
                        // user's document, the address and the activation id; the vehicle plate
                        // travels beside it in the request.
                        val microInsuranceBody = MicroInsuranceBody()
                        microInsuranceBody.productId = activity.productBuyRequest?.marketPlaceId
                        microInsuranceBody.total = activity.productBuyRequest?.marketPlaceValue
                        microInsuranceBody.document = user?.document
                        microInsuranceBody.paymentType = "PIX"
                        microInsuranceBody.redeemCode = code
                        microInsuranceBody.userAddress = activity.productBuyRequest?.userAddress
                        microInsuranceBody.activationId = activity.productBuyRequest?.activationId

                        activity.microInsuranceRequest = MicroInsuranceRequest(
                            microInsuranceBody,
                            activity.selectedVehicle?.registrationPlate
                        )

                        EventBus.getDefault().post(activity.microInsuranceRequest)
                    }

                    "FINE_APPEAL" -> {
                        activity.fineAppealRequest =
                            FineAppealRequest(activity.fineAppealOrderBody)
                        EventBus.getDefault().post(activity.fineAppealRequest)
                    }


                    "PARKING" -> {
                        val parkingOrderRequest = ParkingOrderRequest(
                            orderId = activity.productBuyRequest?.marketPlaceId,
                            paymentType = "PIX",
                            couponCode = activity.redeem?.code
                        )
                        // PARKING also logs generate_pix_code, on top of generate_pix_qr_code
                        // logged above.
                        AnalyticsTracker.getInstance(activity).logEvent("generate_pix_code")
                        activity.parkingOrderRequestHolder =
                            ParkingOrderRequestHolder(parkingOrderRequest)
                        EventBus.getDefault().post(activity.parkingOrderRequestHolder)
                    }

                    "FUEL" -> {
                        val newfuelOrderRequest = FuelOrderRequest(
                            activity.productBuyRequest?.marketPlaceId,
                            activity.productBuyRequest?.marketPlaceValue,
                            "PIX",
                            null,
                            null,
                            null,
                            null,
                            code
                        )
                        activity.fuelOrderHolder = FuelOrderHolder(newfuelOrderRequest)
                        EventBus.getDefault().post(activity.fuelOrderHolder)
                    }

                    "MONTHLY_PARKING" -> {
                        val monthlyParkingOrderRequest = MonthlyParkingRequest(
                            MonthlyParkingOrderRequest(
                                preCheckoutId = activity.productBuyRequest?.marketPlaceId,
                                paymentType = "PIX",
                                redeemCode = code
                            )
                        )
                        activity.monthlyParkingRequest = monthlyParkingOrderRequest
                        EventBus.getDefault().post(activity.monthlyParkingRequest)
                    }

                    "PREBOOKING" -> {
                        val bookingOrder = BookingOrderBody(
                            checkoutId = activity.productBuyRequest?.marketPlaceId,
                            type = "PIX"
                        )
                        activity.bookingOrderBody = BookingOrderBodyEvent(
                            bookingOrder
                        )
                        EventBus.getDefault().post(activity.bookingOrderBody)
                    }

                    "ORDER" -> {
                        // ORDER sends productOrder's id with the marketplace value and external
                        // reference; its replies are OrderEvent4 and OrderContextFailure.
                        activity.orderContext = OrderContext(
                            activity.productOrder?.id,
                            code,
                            activity.productBuyRequest?.marketPlaceValue,
                            activity.productBuyRequest?.externalReference
                        )
                        EventBus.getDefault().post(activity.orderContext)
                    }

                    "BALANCE" -> {
                        // BALANCE takes its amount from productOrder.total, not from
                        // productBuyRequest.
                        val walletOrderRequest = WalletOrderRequest(
                            total = activity.productOrder?.total,
                            paymentType = "PIX",
                            redeemCode = code,
                            cpf = user?.document
                        )

                        activity.walletOrder = WalletOrder(walletOrderRequest)
                        EventBus.getDefault().post(activity.walletOrder)
                    }

                    "UNIVATES" -> {
                        val univateOrder = ParkingAccessOrderRequest(
                            quantity = activity.productBuyRequest?.marketPlaceQuantity,
                            marketplaceType = activity.productBuyRequest?.marketPlaceType,
                            paymentType = "PIX",
                            redeemCode = code
                        )

                        activity.parkingAccessOrder = ParkingAccessOrder2(univateOrder)
                        EventBus.getDefault().post(activity.parkingAccessOrder)
                    }

                    "REGULARIZATION" -> {
                        // Regularization sends the external reference as actCode with the vehicle
                        // plate and productOrder's total.
                        val regularizationRequest = RegularizationOrderRequest(
                            actCode = activity.productBuyRequest?.externalReference,
                            registrationPlate = activity.selectedVehicle?.registrationPlate,
                            amount = activity.productOrder?.total,
                            paymentMethodType = "PIX",
                            redeemCode = activity.redeem?.code
                        )

                        activity.regularizationRequest =
                            RegularizationRequest(regularizationRequest)
                        EventBus.getDefault().post(activity.regularizationRequest)
                    }

                    "CORPORATE" -> {
                        // CORPORATE sends lowercase pix, while CHARGEBACK below uppercases the
                        // same text to PIX.
                        val corporateBody = CorporateBody(activity.productOrder?.total)
                        activity.corporateEntry = CorporateEntry(
                            "pix",
                            corporateBody
                        )
                        EventBus.getDefault().post(activity.corporateEntry)
                    }

                    "CHARGEBACK" -> {
                        val chargebackRequest = ChargebackOrderRequest(
                            "pix".uppercase(Locale.ROOT),
                            activity.productOrder?.total
                        )

                        activity.chargebackRequest = ChargebackRequest(chargebackRequest)
                        EventBus.getDefault().post(activity.chargebackRequest)
                    }
                }

            } else {
                // With an order already present, copying its code again is the whole effect.
                activity.copyQrCodeToClipboard()
            }
        }
    }
}
