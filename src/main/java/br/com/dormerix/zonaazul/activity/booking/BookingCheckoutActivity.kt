/*
 * Runs the booking checkout screen: it prices a chosen fare, lets the user apply discounts and
 * pays for the booking. It talks to the backend only by posting request objects on the default
 * EventBus and keeping the last one, and each @Subscribe handler acts only on replies whose
 * request equals the kept one. On launch onConnectivityChanged posts an availability request whose
 * BookingCheckoutEvent reply reveals the Compose screen; discount sheets post a
 * BookingAvailabilityHolder whose reply stores the applied discount and repeats that availability
 * request. Paying opens the payment confirmation, submitPayment posts the order body, and order
 * replies start fingerprint or challenge authentication, poll every 2500 ms while PROCESSING, or
 * open BookingTicketActivity on approval.
 */
package br.com.dormerix.zonaazul.activity.booking

import app.dispatch.AnalyticsTracker
import app.ui.BottomSheetInformation
import app.ui.BottomSheetInputFieldForm
import app.ui.BottomSheetOptions
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.ui.widgets.NotificationView
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityBody
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingCheckout
import br.com.dormerix.zonaazul.model.booking.BookingConfirmationInfo
import br.com.dormerix.zonaazul.model.booking.BookingDiscount
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.booking.BookingDiscountApplied
import br.com.dormerix.zonaazul.model.booking.BookingFare
import br.com.dormerix.zonaazul.model.booking.BookingOrder
import br.com.dormerix.zonaazul.model.booking.BookingOrderBody
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.generateId
import br.com.jalravo.R
import app.session2.SessionManager2
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import app.base.BaseActivity2
import app.booking.compose.BookingCheckoutScreen
import app.booking.compose.BookingSheetType
import app.booking.compose.LambdaDispatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.api.callback.BookingOrderFailedEvent
import app.api.callback.BookingAvailabilityEvent
import app.api.callback.BookingAvailabilityHolder
import app.api.callback.BookingAvailabilityRequest
import app.api.callback.BookingCheckoutEvent
import app.api.callback.BookingOrderBodyEvent
import app.api.callback.UnlinkFailedEvent
import app.api.callback.BookingOrderEvent
import app.api.callback.BookingOrderUpdatedEvent
import app.api.callback.CardIdRequest
import app.api.callback.GatewayFailure
import app.api.callback.TagFailure

class BookingCheckoutActivity : BaseActivity2() {

    /**
     * The last availability request posted by fetchData. BookingCheckoutEvent and UnlinkFailedEvent
     * are kept only when they match it.
     */
    private var availabilityRequest: BookingAvailabilityRequest? = null
    /**
     * The last order body posted by submitPayment. BookingOrderUpdatedEvent and
     * BookingOrderFailedEvent are matched against it.
     */
    private var orderRequest: BookingOrderBodyEvent? = null
    /**
     * The last order lookup posted after a delay. BookingOrderEvent and GatewayFailure are
     * matched against it.
     */
    private var cardIdRequest: CardIdRequest? = null
    /**
     * The last discount lookup posted by fetchAvailabilityFromDiscount; BookingAvailabilityEvent
     * and TagFailure replies are kept only when they match it.
     */
    private var availabilityHolder: BookingAvailabilityHolder? = null

    /**
     * Start and end of the booking from the intent; both request builders send the start as the
     * end too when FINISH_DATE_TIME is absent.
     */
    private var initialDateTime: String? = null
    private var finishDateTime: String? = null
    private var timeZone: String? = null
    /**
     * DISCOUNT_ID_EXTRA, or -1 when the extra is missing. The screen gets it as discountCodeId,
     * and the purchase log looks up the fare discount with this id for its title.
     * fetchAvailabilityFromDiscount's parameter of the same name shadows it, so this field keeps
     * the intent's value.
     */
    private var discountId: Long? = null
    /**
     * The fare id at launch; each BookingAvailabilityEvent picks the fare with this id out of the
     * new availability.
     */
    private var fareId: Long? = null
    /**
     * Written only by the rejected branch of handleOrderStatus, so a rejection shows the
     * report-problem suffix only when the previous rejection had status PAYMENT_REJECTED.
     */
    private var lastOrderStatus: String? = null

    /**
     * Replaced as a whole by BookingAvailabilityEvent and updated in place by
     * BookingCheckoutEvent; its total is the amount sent to the payment confirmation.
     */
    val fare = mutableStateOf<BookingFare?>(null)
    private val availabilityItem = mutableStateOf<BookingAvailabilityItem?>(null)
    private val checkout = mutableStateOf<BookingCheckout?>(null)
    /**
     * Set only by the PENDING, PAYMENT_PENDING and approved branches of handleOrderStatus and
     * handed to the checkout screen.
     */
    private val order = mutableStateOf<BookingOrder?>(null)
    private val appliedDiscount = mutableStateOf<BookingDiscountApplied?>(null)

    private val loading = mutableStateOf(false)
    /**
     * Stays false until the first matching BookingCheckoutEvent, so the screen shows only the
     * loading view before the first price arrives.
     */
    private val showContent = mutableStateOf(false)
    /**
     * Set by a successful discount lookup and cleared by the checkout reply that follows it, so
     * the "Desconto aplicado!" notice is shown once per applied discount.
     */
    private val discountApplied = mutableStateOf(false)

    /**
     * Backing list of the options sheet; the originalDiscounts setter refills it instead of
     * replacing it.
     */
    private val options = arrayListOf<BookingDiscount>()
    /**
     * Assigned inside setContent, so it may be read only after the first composition.
     */
    lateinit var modalBottomSheetState: ModalBottomSheetState
    private var softwareKeyboardController: SoftwareKeyboardController? = null
    private val activeSheet = mutableStateOf<BookingSheetType?>(null)
    /**
     * Picks the sheet content to compose; while it is null the sheet shows nothing. selectedSheet
     * returns this same state object.
     */
    val sheetKind = mutableStateOf<BookingSheetType?>(null)
    var scope: CoroutineScope? = null

    /**
     * After the originalDiscounts setter runs, this is the options list itself. The input sheets
     * take their title and subtitle from its first entry whose documentDiscountType equals the
     * sheet's value.
     */
    private var discountList: ArrayList<BookingDiscount>? = null

    /**
     * The discounts the fare offered when the discount button was tapped (LambdaDispatcher kind 1):
     * the options sheet lists them.
     */
    var originalDiscounts: ArrayList<BookingDiscount>?
        get() = discountList
        set(value) {
            // Clearing first keeps repeated taps from stacking the same discounts twice.
            options.clear()
            value?.let { options.addAll(it) }
            // The getter then returns the live options list, not the list that was passed in.
            discountList = options
        }

    /** What was typed in the coupon, plate or document sheet. */
    private var typedValue: String? = null

    /** The discount button's entries: the fare's discounts and, with promotion codes, the coupon (LambdaDispatcher kind 1). */
    val discountMenuList = arrayListOf<SubMenu>()

    /** The sheet the discount button opens. */
    val selectedSheet get() = sheetKind

    /** The vehicle whose registration plate the availability and order requests carry. */
    private var vehicle: Vehicle? = null

    /**
     * The payment confirmation (its payment method and slide to pay) for the fare's total; its
     * answer (235) comes back to submitPayment, which posts the booking order. The checkout's id goes as the
     * request's marketPlaceId: a Pix pays the booking from the Pix screen, which orders it by that id.
     */
    private fun openPayment() =
        startPurchase(ProductBuyRequest(paymentType = "PREBOOKING", marketPlaceId = checkout.value?.id,
            marketPlaceValue = fare.value?.total?.toFloat()), 235)

    /** Leaves the checkout once the booking is paid, as a finished payment flow does. */
    private fun finishCheckout() {
        // Closes the checkout with its shared-element transition before the base class's exit
        // animation is applied.
        finishAfterTransition()
        applyExitTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The session vehicle; its registration plate goes in every availability request and its
        // plate and model in the purchase log.
        vehicle = SessionManager2.getVehicle(this)

        discountId = intent.getLongExtra("DISCOUNT_ID_EXTRA", -1L)
        setTitle(intent.getStringExtra("TITLE_EXTRA"))
        initialDateTime = intent.getStringExtra("INITIAL_DATE_TIME")
        finishDateTime = intent.getStringExtra("FINISH_DATE_TIME")

        // The extras are unparcelled with the model class's loader so the custom Parcelable types
        // resolve; the same is done for each parcelable extra below.
        intent.setExtrasClassLoader(BookingFare::class.java.classLoader)
        // From API 33 the typed getParcelableExtra overload is used; older versions fall back to
        // the untyped call.
        fare.value = if (Build.VERSION.SDK_INT >= 33)
            intent.getParcelableExtra("FARE_EXTRA", BookingFare::class.java)
        else
            intent.getParcelableExtra<BookingFare>("FARE_EXTRA")

        // Captured before any availability reply can replace fare.
        fareId = fare.value?.id

        intent.setExtrasClassLoader(BookingAvailabilityItem::class.java.classLoader)
        availabilityItem.value = if (Build.VERSION.SDK_INT >= 33)
            intent.getParcelableExtra("FEATURE", BookingAvailabilityItem::class.java)
        else
            intent.getParcelableExtra<BookingAvailabilityItem>("FEATURE")

        intent.setExtrasClassLoader(BookingDiscountApplied::class.java.classLoader)
        appliedDiscount.value = if (Build.VERSION.SDK_INT >= 33)
            intent.getParcelableExtra("DISCOUNT_EXTRA", BookingDiscountApplied::class.java)
        else
            intent.getParcelableExtra<BookingDiscountApplied>("DISCOUNT_EXTRA")

        // The availability item's time zone, which the checkout screen gets for showing the dates.
        timeZone = availabilityItem.value?.timeZone

        screenName = AnalyticsTracker.screenName(null, R.string.screen_prebooking_checkout, this)

        Log.i("BOOKING>>", "localId: ${availabilityItem.value?.localId} - fareId: ${fare.value?.id} \n" +
                "localId: ${fare.value?.garage?.garageId}\n" +
                "isDiscountApplied: ${fare.value?.isDiscountApplied}\n" +
                "total: ${fare.value?.total}\n" +
                "subtotal: ${fare.value?.subtotal}\n" +
                "discount: ${fare.value?.discount}\n" +
                "discounts.size: ${fare.value?.discounts?.size}"
        )

        // Screen views are reported only when the screen name changes.
        var trackedScreen: String? = null
        setContent {
            // Remembered per composition and stored on the activity, so code outside the
            // composable can launch work with it once the screen exists.
            scope = rememberCoroutineScope()
            // skipHalfExpanded makes the sheet go straight from hidden to fully expanded.
            modalBottomSheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true
            )
            val sessionId = remember { generateId() }
            softwareKeyboardController = LocalSoftwareKeyboardController.current

            // snapshotFlow emits whenever isVisible changes, so the keyboard opened by an input
            // sheet is hidden as soon as the sheet closes.
            LaunchedEffect(Unit) {
                snapshotFlow { modalBottomSheetState.isVisible }
                    .collect { visible -> if (!visible) softwareKeyboardController?.hide() }
            }

            ScreenWithModalBottomSheet(
                sheetState = modalBottomSheetState,
                topBar = {
                    ToolBar(
                        title = stringResource(id = R.string.booking_checkout_title),
                        onBackClick = { onBackPressedDispatcher.onBackPressed() },
                        actionText = "HELP",
                        onActionClick = { }
                    )
                },
                sheetContent = {
                    val sheetType = sheetKind.value
                    if (sheetType != null) {
                        when (sheetType) {
                            BookingSheetType.COUPON,
                            BookingSheetType.REGISTRATION_PLATE,
                            BookingSheetType.GENERIC -> {
                                // Example: the coupon sheet keeps only discounts whose
                                // documentDiscountType equals COUPON's value; the first of them
                                // supplies title and subtitle, and with no match both stay empty.
                                val discounts = discountList
                                    ?.filter { it.documentDiscountType == sheetType.value }
                                val discount = if ((discounts?.size ?: 0) > 0 && discounts != null) discounts.first() else null

                                val screenTitle = AnalyticsTracker.screenName(
                                    null,
                                    R.string.screen_prebooking_promotion_code,
                                    this@BookingCheckoutActivity
                                )
                                // trackedScreen lives outside setContent, so it survives
                                // recompositions: moving from the options list to a coupon sheet
                                // reports again, while reopening the same sheet does not.
                                if (screenTitle != null && screenTitle != trackedScreen) {
                                    AnalyticsTracker.getInstance(this@BookingCheckoutActivity)
                                        .trackScreen(this@BookingCheckoutActivity, screenTitle, null)
                                    trackedScreen = screenTitle
                                }

                                var placeholder = ""
                                var title = discount?.title ?: ""
                                var subtitle = discount?.subtitle ?: ""
                                // Input limit for coupon and generic sheets; the plate sheet
                                // lowers it to 7.
                                var max = 255
                                var mask: String? = null

                                Log.i("HERE>>", "onCreate: type ${sheetType.value} - discount?.title: ${discount?.title}")

                                when (sheetType) {
                                    BookingSheetType.COUPON -> {
                                        // For coupons the fixed texts override whatever the
                                        // matching discount carried.
                                        title = "Cupom de desconto"
                                        subtitle = "Digite seu cupom de desconto:"
                                        placeholder = "Seu cupom"
                                    }

                                    // The "### ####" mask with at most 7 characters fits the plate
                                    // format, and usePlateTransformator is switched on only for
                                    // this sheet.
                                    BookingSheetType.REGISTRATION_PLATE -> {
                                        placeholder = "Placa do veículo"
                                        mask = "### ####"
                                        max = 7
                                    }

                                    BookingSheetType.GENERIC -> {
                                        placeholder = "Digite..."
                                    }
                                    else -> {}
                                }

                                // Typing only stores the text in typedValue; confirming sends it
                                // with the matching discount's id and the sheet's type value to
                                // fetchAvailabilityFromDiscount.
                                BottomSheetInputFieldForm(
                                    title = title,
                                    subtitle = subtitle,
                                    placeholder = placeholder,
                                    onDescriptionChange = { typedValue = it },
                                    onConfirmClick = { fetchAvailabilityFromDiscount(discount?.discountId, sheetType.value, typedValue) },
                                    mask = mask,
                                    keyboardType = KeyboardType.Text,
                                    maxChar = max,
                                    usePlateTransformator = sheetType == BookingSheetType.REGISTRATION_PLATE
                                )
                            }

                            BookingSheetType.OPTIONS -> {
                                val screenTitle = AnalyticsTracker.screenName(
                                    null,
                                    R.string.screen_prebooking_discount_list,
                                    this@BookingCheckoutActivity
                                )
                                if (screenTitle != null && screenTitle != trackedScreen) {
                                    AnalyticsTracker.getInstance(this@BookingCheckoutActivity)
                                        .trackScreen(this@BookingCheckoutActivity, screenTitle, null)
                                    trackedScreen = screenTitle
                                }

                                // Tapping an option sends its own discount id and type, with the
                                // option's title as the token, so a COUPON-type option sends its
                                // title as the promotion code.
                                BottomSheetOptions(
                                    title = "Qual seu convênio?",
                                    options = options,
                                    optionClicked = { option ->
                                        fetchAvailabilityFromDiscount(
                                            option.discountId,
                                            option.documentDiscountType,
                                            option.title
                                        )
                                    }
                                )
                            }

                            BookingSheetType.DOCUMENT -> {
                                val discount = discountList
                                    ?.firstOrNull { it.documentDiscountType == sheetType.value }

                                val title = discount?.title ?: ""
                                val subtitle = discount?.subtitle ?: ""

                                val screenTitle = AnalyticsTracker.screenName(
                                    title,
                                    R.string.screen_prebooking_promotion_company,
                                    this@BookingCheckoutActivity
                                )
                                if (screenTitle != null && screenTitle != trackedScreen) {
                                    AnalyticsTracker.getInstance(this@BookingCheckoutActivity)
                                        .trackScreen(this@BookingCheckoutActivity, screenTitle, null)
                                    trackedScreen = screenTitle
                                }

                                // The regex keeps only digits, so at most 11 digits reach the
                                // field under the CPF mask.
                                BottomSheetInputFieldForm(
                                    title = title,
                                    subtitle = subtitle,
                                    placeholder = "Seu CPF / CNPJ",
                                    onDescriptionChange = { },
                                    onConfirmClick = { },
                                    mask = "###.###.###-##",
                                    keyboardType = KeyboardType.Number,
                                    maxChar = 11,
                                    regex = { value: String -> value.filter { it.isDigit() } }
                                )
                            }

                            // Built from the checkout's non-cancelable info; before any checkout
                            // arrives every field is null.
                            BookingSheetType.INFORMATION -> {
                                val information = checkout.value?.nonCancelableInfo
                                val inf = BookingConfirmationInfo(
                                    information?.title,
                                    information?.text,
                                    information?.buttonTitle,
                                    null
                                )

                                BottomSheetInformation(inf, null) { _ -> }
                            }

                            BookingSheetType.SERVICE_FEE_INFO -> {
                                val serviceFee = checkout.value?.serviceFeeInfo
                                val serFee = BookingConfirmationInfo(
                                    serviceFee?.title,
                                    serviceFee?.text,
                                    serviceFee?.buttonTitle,
                                    null
                                )

                                BottomSheetInformation(serFee, null) { _ -> }
                            }

                            else -> {}
                        }
                    }
                },
                content = { _ ->
                    if (showContent.value) {
                        // Composed only after the first checkout reply; LoadingViewCompose is
                        // drawn after it, so the loading view covers it while loading is true.
                        // Both the settings and pay buttons open the payment confirmation.
                        BookingCheckoutScreen(
                            fare = fare.value,
                            order = order.value,
                            checkout = checkout.value,
                            timeZone = timeZone,
                            terms = checkout.value?.terms,
                            additionalSummaryItems = checkout.value?.additionalSummaryItems,
                            settingsButtonClicked = { openPayment() },
                            dateButtoncClicked = { _ -> },
                            discountCodeId = discountId,
                            openServiceFeeInfo = { _ -> },
                            makePay = { openPayment() },
                            applyDiscountClick = LambdaDispatcher(1, this@BookingCheckoutActivity, "DEFAULT"),
                            openNonCancelableInfo = { }
                        )
                    }

                    LoadingViewCompose(loading)
                }
            )
        }

        // Posts the first availability request for the extras read above.
        onConnectivityChanged(true)

        // Back from the system or from the toolbar, which goes through this dispatcher, finishes
        // the checkout directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onConnectivityChanged(useGooglePay: Boolean) {
        // paymentType is "GOOGLEPAY" only when the app's Google Pay service reports a payment
        // method, and null otherwise.
        val isGooglePayReady = (application as App).googlePayService!!.getGooglePayIsReadyEvent().hasPaymentMethod
        val paymentType: String? = if (isGooglePayReady) "GOOGLEPAY" else null

        val discountIdValue = appliedDiscount.value?.discountId
        val eventId = availabilityItem.value?.eventId
        val fareIdValue = fare.value?.id
        val garageGroupId = fare.value?.garageGroupId
        val initialDate = (initialDateTime)
        // Example: with only INITIAL_DATE_TIME in the intent, the start and end sent are the same
        // value.
        val finishDate = (finishDateTime ?: initialDateTime)
        // These come from appliedDiscount: at launch the DISCOUNT_EXTRA parcel, after a successful
        // discount lookup the discount the matching fare returned. Without one both flags are
        // false and the code and document are null.
        val isDiscountApplied = appliedDiscount.value?.isDiscountApplied ?: false
        val isPromotionCodeApplied = appliedDiscount.value?.isPromotionCodeApplied ?: false
        val promotionCode = appliedDiscount.value?.promotionCode
        val document = appliedDiscount.value?.document
        // localId is text; a value that does not parse as a Long is sent as null.
        val localId = availabilityItem.value?.localId?.toLongOrNull()
        val registrationPlate = vehicle?.registrationPlate
        val total = fare.value?.total

        val availabilityBody = BookingAvailabilityBody(
            localId = localId,
            eventId = eventId,
            garageGroupId = garageGroupId,
            fareId = fareIdValue,
            discountId = discountIdValue,
            isDiscountApplied = isDiscountApplied,
            initialDateTime = initialDate,
            finishDateTime = finishDate,
            paymentType = paymentType,
            document = document,
            registrationPlate = registrationPlate,
            isPromotionCodeApplied = isPromotionCodeApplied,
            promotionCode = promotionCode,
            total = total,
            appliedDiscount = appliedDiscount.value
        )

        Log.i("BOOKING>>", "fetchData: initialDateTime:$initialDateTime finishDateTime:$finishDateTime")

        // Loading stays on until a matching BookingCheckoutEvent or UnlinkFailedEvent arrives;
        // replacing availabilityRequest makes replies that do not equal the new request be
        // ignored.
        showLoading()
        availabilityRequest = BookingAvailabilityRequest(availabilityBody)
        EventBus.getDefault().post(availabilityRequest)
    }

    override fun showLoading() {
        loading.value = true
    }

    override fun hideLoading() {
        loading.value = false
    }

    /**
     * Receives the payment confirmation's request and fingerprint, lets the base class handle them
     * first, and posts the booking order only when validatePayment accepts them.
     */
    override fun submitPayment(request: OrderPaymentRequest?, bodyFingerPrint: PaymentFingerprintBody?) {
        super.submitPayment(request, bodyFingerPrint)
        showLoading()

        val paymentMethod = request?.paymentMethod

        if (validatePayment(paymentMethod, request, bodyFingerPrint)) {
            // A payment counts as wallet payment only when the method's wallet is exactly
            // "GOOGLEPAY".
            val googlePay = (paymentMethod?.wallet != null && paymentMethod.wallet == "GOOGLEPAY")
            if (googlePay) {
                AnalyticsTracker.getInstance(this).logEvent("pay_with_google")
            }
            // Wallet payments send no methodId; otherwise the request's methodId wins and the
            // payment method's id is the fallback, e.g. a null methodId and method id 42 send 42.
            val methodId = if (!googlePay)
                if (request?.methodId != null) request.methodId else paymentMethod?.id
            else
                null

            // The redeem code the payment dialog hands back (OrderPaymentRequest.redeemCode, text)
            // is sent as the order's coupon (BookingOrderBody.coupon is text too).
            val coupon = request?.redeemCode
            val checkoutId = checkout.value?.id
            // The amount is left null. The wallet token goes as fingerPrint with its tokenType,
            // and the checkout id comes from the last checkout reply, null if none has arrived.
            val order = BookingOrderBody(
                checkoutId = checkoutId,
                methodId = methodId,
                amount = null,
                coupon = coupon,
                fingerPrint = request?.token,
                type = request?.tokenType,
                intermediator = request?.walletCardProcessor,
                walletCardType = request?.walletCardType,
                authorizationAmount = request?.walletAuthorizationAmount,
                bodyFingerPrint = bodyFingerPrint
            )

            // Kept so BookingOrderUpdatedEvent and BookingOrderFailedEvent can be matched to this
            // order.
            orderRequest = BookingOrderBodyEvent(order)
            EventBus.getDefault().post(orderRequest)

            AnalyticsTracker.getInstance(this).logEvent("prebooking_slide_to_pay")
        }
    }

    override fun onOrderCreated(order: Order?) {
        // A null order posts nothing, so no lookup follows.
        if (order != null) {
            // Waits 2500 ms and then looks up the order by its id (CardIdRequest carries the Long
            // that ProductRequestHandler passes to getOrder, as the PROCESSING poll below and
            // PixPaymentActivity do; externalReference is text). The reply is handled by the
            // BookingOrderEvent subscriber.
            val orderId = order.id
            DelayedTasks.postDelayed(this, {
                cardIdRequest = CardIdRequest(orderId)
                EventBus.getDefault().post(cardIdRequest)
            }, 2500L, false)
        }
    }

    /**
     * Opens the ticket for result code 5, or for RESULT_CANCELED (0) when an ORDER_EXTRA came
     * back; every other result goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val order = if (data != null) {
            data.setExtrasClassLoader(BookingOrder::class.java.classLoader)
            if (Build.VERSION.SDK_INT >= 33) {
                data.getParcelableExtra("ORDER_EXTRA", BookingOrder::class.java)
            } else {
                data.getParcelableExtra<BookingOrder>("ORDER_EXTRA")
            }
        } else
            null

        // Without result data these stay null and are forwarded as null extras.
        val hasPendingPIXApproved = data?.getBooleanExtra("pendingPixApproved", false)
        val hasPendingPIXCanceled = data?.getBooleanExtra("pendingPixCanceled", false)
        val executeNotification = data?.getBundleExtra("routeNotification")

        if (resultCode == 5 || (resultCode == 0 && order != null)) {
            val intent = Intent(this, BookingTicketActivity::class.java).apply {
                // NEW_TASK with CLEAR_TASK makes the ticket the root of a fresh task, so back from
                // it cannot return to this checkout.
                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("ORDER_EXTRA", order)
                // With result code 5 and no order extra, the booking id sent is null.
                putExtra("BOOKED_ID_EXTRA", order?.bookingId)
                putExtra("BOOKED_FRESH_EXTRA", true)
                putExtra("pendingPixApproved", hasPendingPIXApproved)
                putExtra("pendingPixCanceled", hasPendingPIXCanceled)
                putExtra("routeNotification", executeNotification)
            }
            startActivity(intent)
            finishAfterTransition()
            applyExitTransition()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe
    fun onEvent(event: BookingCheckoutEvent) {
        // The reply is used only when it answers the availability request kept by
        // onConnectivityChanged.
        if (event.target == availabilityRequest) {
            // Once true it stays true, so later re-pricings update the visible screen in place.
            showContent.value = true
            hideLoading()
            val checkout = event.checkout
            this.checkout.value = checkout

            Log.i("DISCOUNT>", ">>> PreCheckoutOrderMadeEvent: ${fare.value?.discounts?.size}")
            // Only these fields are copied onto the existing fare object; its discounts, garage,
            // garageGroupId and appliedDiscount keep their earlier values, as the discount count
            // logged before and after shows.
            this.checkout.value?.fare?.let {
                fare.value?.id = it.id
                fare.value?.title = it.title
                fare.value?.highlights = it.highlights
                fare.value?.total = it.total
                fare.value?.subtotal = it.subtotal
                fare.value?.supportsPromotionCode = it.supportsPromotionCode
                fare.value?.isDiscountApplied = it.isDiscountApplied
                fare.value?.serviceFee = it.serviceFee
            }
            Log.i("DISCOUNT>", "<<< PreCheckoutOrderMadeEvent: ${fare.value?.discounts?.size}")

            // True only when a discount lookup triggered this re-pricing; clearing it keeps later
            // checkout replies from repeating the notice.
            if (discountApplied.value) {
                discountApplied.value = false
                NotificationView.show(NotificationView.obtain(this), null, "Desconto aplicado!", 300L, "SUCCESS")
            }
        }
    }

    @Subscribe
    fun onEvent(event: UnlinkFailedEvent) {
        // Failures of the current availability request end loading and show the API error dialog.
        if (event.request == availabilityRequest) {
            hideLoading()
            DialogUtils.showApiError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: BookingOrderUpdatedEvent) {
        val order = event.order
        if (event.target == orderRequest) {
            // The coupon reported to analytics: with a promotion code applied it is the code in
            // upper case (e.g. "abc10" becomes "ABC10"), otherwise the title of the fare discount
            // whose id equals discountId; with no discount applied it is null.
            val hasDiscount = (fare.value?.isDiscountApplied == true)
            val discountCode = if (hasDiscount) {
                val isPromotionCode = (fare.value?.appliedDiscount?.isPromotionCodeApplied ?: false)
                val discount = fare.value?.discounts?.firstOrNull { it.discountId == discountId }
                val promoCode = fare.value?.appliedDiscount?.promotionCode

                val coupon = if (isPromotionCode) promoCode?.uppercase(Locale.getDefault()) else discount?.title

                coupon
            } else null

            // The purchase is logged before the status is examined, so it is logged for every
            // matching order update, rejected or awaiting authentication included.
            AnalyticsTracker.getInstance(this).logPurchase(
                null,
                order?.total,
                order?.id,
                "PREBOOKING",
                order?.paymentType,
                vehicle?.registrationPlate,
                null,
                null,
                discountCode,
                vehicle?.model,
                null,
                null,
                checkout.value?.garageName
            )

            // Orders needing fingerprint or challenge authentication hand their id to the base
            // class's flows under the PREBOOKING journey; every other status goes to
            // handleOrderStatus.
            when {
                order?.status == "AUTH_FINGERPRINT" -> {
                    startFingerprintAuthentication(order.id, "PREBOOKING")
                }

                order?.status == "AUTH_CHALLENGE" -> {
                    startChallengeAuthentication(order.id, "PREBOOKING")
                }

                else -> {
                    handleOrderStatus(order)
                }
            }
        }
    }

    /**
     * Shared by the order-update and order-lookup replies. A null order or status returns without
     * doing anything, and statuses not listed below are ignored too.
     */
    fun handleOrderStatus(order: BookingOrder?) {
        val orderStatus = order?.status ?: return

        when (orderStatus) {
            "PENDING",
            "PAYMENT_PENDING" -> {
                // A pending payment stops loading and hands the order to the screen.
                hideLoading()
                this.order.value = order
            }

            "PROCESSING" -> {
                // Loading stays on and the order is looked up again after 2500 ms; since each
                // BookingOrderEvent reply comes back here, a PROCESSING order is polled every 2.5
                // s until its status changes.
                DelayedTasks.postDelayed(
                    this,
                    {
                        cardIdRequest = CardIdRequest(order.id)
                        EventBus.getDefault().post(cardIdRequest)
                    },
                    2500L,
                    false
                )
            }

            "PAYMENT_APPROVED",
            "FINISHED",
            "APPROVED" -> {
                // Unlike the result path in onActivityResult, the ticket is opened without
                // clearing the task, and finishCheckout then removes this screen.
                hideLoading()
                this.order.value = order

                val intent = Intent(
                    this,
                    BookingTicketActivity::class.java
                ).apply {
                    putExtra("BOOKED_ID_EXTRA", order.bookingId)
                    putExtra("BOOKED_FRESH_EXTRA", true)
                }

                startActivity(intent)
                finishCheckout()
            }

            "REJECTED",
            "PAYMENT_REJECTED" -> {
                hideLoading()
                // Example: on a first rejection lastOrderStatus is null, so only the title is
                // shown; after a PAYMENT_REJECTED, the next rejection appends the bold
                // report-problem text.
                val isError = lastOrderStatus == "PAYMENT_REJECTED"

                val title = getString(R.string.toll_tag_recharge_error_title)
                val description = if (isError) " <b>" +
                        "${getString(R.string.global_report_problem)}</b> \u2794"
                else
                    ""

                val notificationView = NotificationView.obtain(this)
                NotificationView.show(notificationView, "Falha no pagamento", title + description, 300L, "ERROR")
                if (isError) {
                    notificationView.setActionListener { }
                }
                // Stored only after the notice, so this rejection decides the suffix of the next
                // one, not its own.
                lastOrderStatus = order.status
            }
        }
    }

    @Subscribe
    fun onEvent(event: BookingOrderFailedEvent) {
        if (event.request == orderRequest) {
            hideLoading()

            val eventTitle = event.message

            // The failure message goes as event_parameter_1 with the journey name "prebooking".
            val bundle = Bundle().apply {
                putString("event_parameter_1", eventTitle)
                putString("journey_name", "PREBOOKING".lowercase())
            }
            AnalyticsTracker.getInstance(this).logEventWithParams(bundle, "slide_to_pay_error")
            DialogUtils.showApiError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: BookingOrderEvent) {
        val order = event.bookingOrder
        // Answers the CardIdRequest posted by onOrderCreated or by the PROCESSING poll. It
        // branches like the order-update handler but logs no purchase.
        if (event.target == cardIdRequest) {
            when {
                order?.status == "AUTH_FINGERPRINT" -> {
                    startFingerprintAuthentication(order.id, "PREBOOKING")
                }

                order?.status == "AUTH_CHALLENGE" -> {
                    startChallengeAuthentication(order.id, "PREBOOKING")
                }

                else -> {
                    handleOrderStatus(order)
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: GatewayFailure) {
        // A failed lookup of the current CardIdRequest ends loading and shows the API error.
        if (event.request == cardIdRequest) {
            hideLoading()
            DialogUtils.showApiError(this, event, 1, screenName)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume under the checkout's screen name, apart from the per-sheet
        // tracking in the composable.
        AnalyticsTracker.getInstance(this).logScreenView(this, screenName)
    }

    @Subscribe
    fun onEvent(event: TagFailure) {
        // A failed discount lookup ends loading and shows the API error.
        if (event.request == availabilityHolder) {
            hideLoading()
            DialogUtils.showApiError(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: BookingAvailabilityEvent) {
        val availability = event.availability
        val request = event.target

        if (request == availabilityHolder) {
            // The fare is replaced before any check below, by the one with the launch fareId, or
            // null when no fare in the reply has that id.
            fare.value = availability?.fares?.firstOrNull { it.id == fareId }

            Log.i("DISCOUNT>", "...DiscountLoadedEvent: ${fare.value?.discounts?.size}")
            // An expired discount stops here with a warning, so appliedDiscount keeps its earlier
            // value.
            if (event.discountExpired) {
                hideLoading()
                NotificationView.show(NotificationView.obtain(this), null, "Desconto expirado!", 300L, "WARNING")
                return
            }

            // The fare id sent by fetchAvailabilityFromDiscount, i.e. the fare's id when the
            // lookup was posted.
            val requestedFareId = (request as BookingAvailabilityHolder?)?.bookingAvailabilityBody?.fareId
            val discountFare = availability?.fares
                ?.firstOrNull { it.id == requestedFareId }

            // A reply whose fare carries no applied discount counts as a rejected discount and
            // changes nothing else.
            if (discountFare?.appliedDiscount == null) {
                hideLoading()
                NotificationView.show(
                    NotificationView.obtain(this),
                    null,
                    "Não foi possível aplicar o desconto. Tente novamente.",
                    300L,
                    "WARNING"
                )
                return
            }

            // Flags the notice, stores the discount for the next availability body and posts that
            // request again; its BookingCheckoutEvent brings the re-priced checkout and the
            // "Desconto aplicado!" notice.
            discountApplied.value = true
            appliedDiscount.value = discountFare.appliedDiscount
            onConnectivityChanged(false)
        }
    }

    /**
     * Called by the coupon, plate, generic and options sheets to ask whether a discount applies to
     * the current fare.
     */
    fun fetchAvailabilityFromDiscount(discountId: Long?, documentType: String?, token: String?) {
        val currentAvailabilityItem = availabilityItem.value
        val currentFare = fare.value
        val initialDate = initialDateTime
        val finishDate = finishDateTime ?: initialDateTime

        // Unlike the body built in onConnectivityChanged, this one gets no payment type, total or
        // applied-discount fields, only the values given here and the token below.
        val availabilityBody = BookingAvailabilityBody(
            localId = currentAvailabilityItem?.localId?.toLongOrNull(),
            eventId = currentAvailabilityItem?.eventId,
            garageGroupId = currentFare?.garageGroupId,
            fareId = currentFare?.id,
            discountId = discountId,
            initialDateTime = initialDate,
            finishDateTime = finishDate,
            registrationPlate = vehicle?.registrationPlate
        )

        // The token goes as promotionCode for coupons and as document for document, generic and
        // plate types; for any other type it is not sent.
        if (documentType == BookingSheetType.COUPON.value) {
            availabilityBody.promotionCode = token
        } else if (
            documentType == BookingSheetType.DOCUMENT.value
            || documentType == BookingSheetType.GENERIC.value
            || documentType == BookingSheetType.REGISTRATION_PLATE.value
        ) {
            // Spaces, dots and hyphens are removed, e.g. "123.456.789-00" becomes "12345678900"
            // and "ABC 1D23" becomes "ABC1D23".
            availabilityBody.document = token?.replace("[ .-]".toRegex(), "")
        }

        showLoading()
        // Kept so only the reply to this lookup is applied by the BookingAvailabilityEvent and
        // TagFailure handlers.
        availabilityHolder = BookingAvailabilityHolder(availabilityBody)
        EventBus.getDefault().post(availabilityHolder)
    }
}
