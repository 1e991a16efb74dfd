/*
 * Lets the user check booking availability for the item passed in the intent, pick a fare and
 * apply discounts to it. Each request body is built from the item, the date texts and the
 * session's user and vehicle, then posted on the default EventBus. The last posted request is kept
 * in a field. The @Subscribe handlers compare incoming events with that field and ignore events
 * for any other request. Compose state fields feed the screen, and sheetTypeState chooses which
 * bottom sheet form is shown. The lateinit scope and sheet state are assigned during composition,
 * so any code that shows a sheet relies on setContent having composed first.
 */
package br.com.dormerix.zonaazul.activity.booking

import app.dispatch.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import booking.BaseBookingActivity
import booking.BookingAvailabilityScreen
import app.booking.compose.BookingSheetType
import app.ui.widgets.NotificationView
import app.ui.widgets.VehicleSelectListener
import app.ui.widgets.VehicleSelectSheet
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.booking.BookingAvailability
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityBody
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingConfirmationInfo
import br.com.dormerix.zonaazul.model.booking.BookingDiscount
import br.com.dormerix.zonaazul.model.booking.BookingFare
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.FeedbackUtils
import br.com.jalravo.R
import app.ui.BottomSheetInformation
import app.ui.BottomSheetInputFieldForm
import app.ui.BottomSheetOptions
import components.LoadingViewCompose
import components.ScreenWithModalBottomSheet
import app.ui.ToolBar
import app.api.callback.AuthFailureEvent
import app.api.callback.BookingAvailabilityBodyEvent
import app.api.callback.BookingAvailabilityEvent
import app.api.callback.BookingAvailabilityHolder
import app.api.callback.BookingAvailabilityResultEvent
import app.api.callback.TagFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.session2.SessionManager2
import widgets.BookingCalendarView

class BookingAvailabilityActivity : BaseBookingActivity() {
    /**
     * Holds the latest availability. The plain availability result and the discount result both
     * overwrite it.
     */
    private val availabilityState = mutableStateOf<BookingAvailability?>(null)
    private val messageState = mutableStateOf<Message?>(null)
    private val fareState = mutableStateOf<BookingFare?>(null)
    /**
     * Sent as discountId by requestAvailability. The only assignment in this class is -1 after a
     * failed availability request.
     */
    private val fareIdState = mutableStateOf<Long?>(null)
    /**
     * The last discount body posted. Only TagFailure and BookingAvailabilityEvent events equal to
     * it are handled, so a newer request makes replies to older ones ignored.
     */
    private var discountRequest: BookingAvailabilityHolder? = null
    /**
     * The last availability body posted. It plays the same matching role for
     * BookingAvailabilityResultEvent and AuthFailureEvent.
     */
    private var availabilityRequest: BookingAvailabilityBodyEvent? = null
    /**
     * Comes from the FEATURE extra. Its title is later overwritten with the title from the
     * availability response.
     */
    private val itemState = mutableStateOf<BookingAvailabilityItem?>(null)
    private var title: String? = null
    private var bookingType: String? = null
    /**
     * Read from the intent and possibly shifted in onCreate. Both request bodies and the onResume
     * analytics use them as text.
     */
    private var initialDateTime: String? = null
    private var finishDateTime: String? = null
    /**
     * Assigned inside setContent from rememberModalBottomSheetState, so it is only usable after
     * the first composition.
     */
    private lateinit var modalBottomSheetState: ModalBottomSheetState
    /**
     * The sheetContent block reads this on each composition to choose a form. It must be set
     * before the sheet is shown.
     */
    val sheetTypeState = mutableStateOf<BookingSheetType?>(null)
    private var calendarType: String? = null
    private val confirmationInfoState = mutableStateOf<BookingConfirmationInfo?>(null)
    /**
     * A snapshot list observed by the options sheet. It is cleared and refilled from the tapped
     * fare's discounts each time that sheet opens.
     */
    private val discountOptions = mutableStateListOf<BookingDiscount>()
    lateinit var scope: CoroutineScope
    private var calendarView: BookingCalendarView? = null
    /**
     * The text typed in whichever input sheet is open. It is read when the user confirms and is
     * not reset between sheets.
     */
    private val bookingPlaceholder = mutableStateOf<String?>(null)

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookingType = intent.getStringExtra("TYPE")
        title = intent.getStringExtra("TITLE")
        // With bypassForDeepLink set, the margin is 0 and the dates below keep their values.
        // Otherwise both dates are moved by 3 hours.
        val hasHourMargin = !intent.getBooleanExtra("bypassForDeepLink", false)
        val hourDiff = (if (hasHourMargin) 3 else 0)
        initialDateTime = intent.getStringExtra("INITIAL_DATE_TIME")
        finishDateTime = intent.getStringExtra("FINISH_DATE_TIME")
        val featureIntent = intent
        val feature = if (Build.VERSION.SDK_INT >= 33) {
            featureIntent.getParcelableExtra("FEATURE", BookingAvailabilityItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            featureIntent.getParcelableExtra<BookingAvailabilityItem>("FEATURE")
        }
        itemState.value = feature

        // A fallback title is derived only when neither TITLE nor TYPE came in. AIRPORT and PARK
        // map to fixed strings, and any other type uses the item's place, which may itself be
        // null.
        if (title == null && bookingType == null) {
            title = when (itemState.value?.type) {
                "AIRPORT" -> getString(R.string.booking_airports_title)
                "PARK" -> getString(R.string.booking_parks_title)
                else -> itemState.value?.place
            }
        }

        calendarType = itemState.value?.calendarType
        // Only these two calendar types get the hour margin. Dates for any other type, or for a
        // missing item, are sent exactly as received.
        if ((calendarType == "DATETIME") || (calendarType == "TIME_INTERVAL_DATE")) {
            initialDateTime = shiftDateText(hourDiff, initialDateTime)
            finishDateTime = shiftDateText(hourDiff, finishDateTime)
        }
        screenName = AnalyticsTracker.screenName(null, R.string.screen_prebooking_event_detail, this)
        Log.i("BOOKING>>", "type: $bookingType - bookingType: ${itemState.value?.type} - calendarType: ${itemState.value?.calendarType}\ndates:${itemState.value?.dates} date:${itemState.value?.date}\n" +
                "initialDateTime:$initialDateTime finishDateTime:$finishDateTime")
        // last screen name sent to analytics from the bottom sheet
        var lastScreenName: String? = null
        setContent {
            // Both remembered values survive recomposition. Reassigning the lateinit fields on
            // each pass therefore stores the same instances.
            scope = rememberCoroutineScope()
            modalBottomSheetState =
                rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
            // hide keyboard if shown
            val keyboardController = LocalSoftwareKeyboardController.current
            // Runs on every composition, so the keyboard is hidden whenever the sheet is not
            // visible, including right after it closes.
            if (!modalBottomSheetState.isVisible && keyboardController != null)
                keyboardController.hide()
            ScreenWithModalBottomSheet(
                sheetState = modalBottomSheetState,
                topBar = {
                    ToolBar(
                        title = title ?: "",
                        onActionClick = { },
                        actionText = "HELP",
                        onBackClick = { finish() })
                },
                sheetContent = {
                    val itemType = sheetTypeState.value
                    when (itemType) {
                        // These three types share one input form. Only the coupon type gets a
                        // title and description. The plate type gets a plate mask, a 7-character
                        // limit and the plate transformation, and the others allow 255 characters.
                        BookingSheetType.COUPON, BookingSheetType.REGISTRATION_PLATE, BookingSheetType.GENERIC -> {
                            val name = AnalyticsTracker.screenName(null, R.string.screen_prebooking_promotion_code, this)
                            // lastScreenName is a local var captured from onCreate, so it outlives
                            // recompositions. The screen is reported only when the sheet's screen
                            // name changes, not on each recomposition.
                            if (name != null && lastScreenName != name) {
                                AnalyticsTracker.getInstance(this@BookingAvailabilityActivity)
                                    .setScreen(this@BookingAvailabilityActivity, name, null)
                                lastScreenName = name
                            }
                            Log.i(
                                "HERE>>",
                                "onCreate: type ${itemType.value} - discount?.title: null"
                            )
                            // Confirming passes no voucher id, the sheet type's value and the
                            // typed text. applyDiscount then decides from that value whether the
                            // text becomes a promotion code or a document.
                            BottomSheetInputFieldForm(
                                if (itemType == BookingSheetType.COUPON) "Cupom de desconto" else (if (itemType == BookingSheetType.REGISTRATION_PLATE) "" else ""),
                                if (itemType == BookingSheetType.COUPON) "Digite seu cupom de desconto:" else "",
                                if (itemType == BookingSheetType.COUPON) "Seu cupom" else if (itemType == BookingSheetType.REGISTRATION_PLATE) "Placa do veículo" else "Digite...",
                                onDescriptionChange = { bookingPlaceholder.value = it },
                                onConfirmClick = { applyDiscount(null, itemType.value, bookingPlaceholder.value) },
                                mask = if (itemType == BookingSheetType.REGISTRATION_PLATE) "### ####" else null,
                                keyboardType = KeyboardType.Text,
                                maxChar = if (itemType == BookingSheetType.REGISTRATION_PLATE) 7 else 255,
                                usePlateTransformator = itemType == BookingSheetType.REGISTRATION_PLATE
                            )
                        }
                        BookingSheetType.OPTIONS -> {
                            val name = AnalyticsTracker.screenName(null, R.string.screen_prebooking_discount_list, this)
                            if (name != null && lastScreenName != name) {
                                AnalyticsTracker.getInstance(this@BookingAvailabilityActivity)
                                    .setScreen(this@BookingAvailabilityActivity, name, null)
                                lastScreenName = name
                            }
                            // A chosen option is sent with type OPTIONS. applyDiscount puts it in
                            // neither promotionCode nor document; its discountId names the discount.
                            BottomSheetOptions("Qual seu convênio?", discountOptions) { selected ->
                                applyDiscount(selected.discountId, BookingSheetType.OPTIONS.value, selected.title)
                            }
                        }
                        BookingSheetType.DOCUMENT -> {
                            // The screen name is built the same way as in the other branches, but
                            // with an empty string in place of null as the first argument.
                            val name = AnalyticsTracker.screenName("", R.string.screen_prebooking_promotion_company, this)
                            if (name != null && lastScreenName != name) {
                                AnalyticsTracker.getInstance(this@BookingAvailabilityActivity)
                                    .setScreen(this@BookingAvailabilityActivity, name, null)
                                lastScreenName = name
                            }
                            // Only digits are kept, and there are at most 14 of them. The mask is
                            // CPF-shaped up to 11 digits and CNPJ-shaped beyond; its separators are
                            // removed again in applyDiscount.
                            BottomSheetInputFieldForm(
                                "",
                                "",
                                "Seu CPF / CNPJ",
                                onDescriptionChange = { bookingPlaceholder.value = it },
                                onConfirmClick = { applyDiscount(null, itemType.value, bookingPlaceholder.value) },
                                mask = if ((bookingPlaceholder.value?.count { it.isDigit() } ?: 0) > 11) "##.###.###/####-##" else "###.###.###-##",
                                keyboardType = KeyboardType.Number,
                                maxChar = 14,
                                regex = { text -> text.filter { it.isDigit() } }
                            )
                        }
                        BookingSheetType.INFORMATION -> {
                            // Shows the load-time information taken from the availability result.
                            // Any action simply hides the sheet and sends nothing.
                            BottomSheetInformation(
                                confirmationInfoState.value,
                                onActionSelected = { _ -> scope.launch { modalBottomSheetState.hide() } }
                            )
                        }
                        else -> {}
                    }
                }) { _ ->
                BookingAvailabilityScreen(
                    itemState.value,
                    availabilityState.value,
                    messageState.value,
                    initialDateTime,
                    finishDateTime,
                    { date ->
                        Log.i("BOOKING>>", "date:$date")
                    },
                    { fare -> fareState.value = fare },
                    { requestAvailability(true) },
                    { _, _ -> },
                    {
                        // The sheet type must be set before show(), since sheetContent picks its
                        // form from sheetTypeState.
                        // The options are the discounts of the fare whose discount button was tapped.
                        discountOptions.clear()
                        // If no fare has been chosen yet, the list stays empty and the options
                        // sheet opens with no choices.
                        fareState.value?.discounts?.let { discountOptions.addAll(it) }
                        sheetTypeState.value = BookingSheetType.OPTIONS
                        scope.launch { modalBottomSheetState.show() }
                    }
                )
                // Drawn after the screen in the same content block, so the loading view appears
                // over it while a request is pending.
                LoadingViewCompose(loadingState)
            }
        }

        // Back simply finishes the activity, just like the toolbar's back button.
        onBackPressedDispatcher.addCallback(this) { finish() }
        calendarView = BookingCalendarView(this)
        // A calendar event triggers a fresh availability request with the current date texts.
        calendarView!!.setEventListener { requestAvailability(true) }
        // The first request is posted right after setup. Its result is handled by the
        // BookingAvailabilityResultEvent subscriber.
        requestAvailability(true)
    }

    @Subscribe
    fun onEvent(event: BookingAvailabilityResultEvent) {
        // Results for any body other than the one last posted by requestAvailability are dropped.
        if (event.target == availabilityRequest) {
            hideLoading()
            availabilityState.value = event.availability
            itemState.value?.title = availabilityState.value?.item?.title
            // When the response carries load information, the information sheet is opened at once.
            // This uses scope and modalBottomSheetState, so it relies on composition having run.
            availabilityState.value?.onLoadInfo?.apply {
                confirmationInfoState.value = this
                sheetTypeState.value = BookingSheetType.INFORMATION
                scope.launch { modalBottomSheetState.show() }
            }
            // Only the first fare is checked for an automatically applied discount.
            val fare = availabilityState.value?.fares?.firstOrNull()
            val selected =
                fare?.discounts?.firstOrNull { it.discountId == fare.appliedDiscount?.discountId }
            // The appliedDiscount null check keeps a discount whose own id is null from matching a
            // fare that has no applied discount.
            if (selected != null && fare.appliedDiscount != null) {
                //Firebase Analytics Event
                val bundle = Bundle().apply {
                    putString("event_parameter_1", selected.title)
                }
                AnalyticsTracker.getInstance(this).logEvent(bundle, "auto_discount_applied")
            }
        }
    }

    /** The vehicle picker (the legacy sheet): a pick or a cancel goes to the handlers below. */
    val vehicleBottomSheetLegacy: VehicleSelectSheet by lazy {
        // Built on first access only. Its listener sends picks and cancels to the two methods
        // below.
        VehicleSelectSheet(this).also {
            it.setEventListener(object : VehicleSelectListener {
                override fun onIdSelected(id: Long?) = onVehicleIdSelected(id)
                override fun onCancel() = onSelectionCanceled()
            })
        }
    }

    /** Availability asked again (the vehicle changed). */
    fun loadData(clean: Boolean) = requestAvailability(clean)

    /** The vehicle picker's choice: availability is asked again for that vehicle's plate. */
    fun onVehicleIdSelected(id: Long?) {
        // Replacing vehicle changes the registrationPlate that the next request body carries.
        vehicle = SessionManager2.findVehicle(id, "id")
        requestAvailability(true)
    }

    /** The vehicle picker closed with no choice: the current vehicle and availability stay. */
    fun onSelectionCanceled() {
        // Only the loading view is dismissed. No request is sent.
        hideLoading()
    }

    /** Opens the coupon sheet (the discount's promotion code form). */
    suspend fun showCouponSheet() {
        // The type is set before show() suspends, so the coupon form is already chosen when the
        // sheet appears.
        sheetTypeState.value = BookingSheetType.COUPON
        modalBottomSheetState.show()
    }

    override fun requestAvailability(clean: Boolean) {
        // The user is read from the session on every call, so the body carries the current
        // document.
        user = SessionManager2.getCurrentUser()
        // finishDateTime falls back to initialDateTime, so single-date items send the same text
        // for both ends. discountId here comes from fareIdState, not from the chosen fare.
        val availabilityBody = BookingAvailabilityBody(
            localId = itemState.value?.localId?.toLongOrNull(),
            eventId = itemState.value?.eventId,
            initialDateTime = initialDateTime,
            finishDateTime = finishDateTime ?: initialDateTime,
            document = user?.document,
            registrationPlate = vehicle?.registrationPlate,
            discountId = fareIdState.value
        )
        showLoading()
        // The field is assigned before posting, so a result that arrives during the post already
        // matches it.
        availabilityRequest = BookingAvailabilityBodyEvent(availabilityBody)
        EventBus.getDefault().post(availabilityRequest)
    }

    @Subscribe
    fun onEvent(event: AuthFailureEvent) {
        // Only failures of the last availability body are handled here. Discount failures arrive
        // as TagFailure.
        if (event.request == availabilityRequest) {
            hideLoading()
            // After any failure of this request, later availability bodies send discountId -1.
            fareIdState.value = -1L
            val response = event.response
            // HTTP 417 means no vacancies. It is shown as an inline message with default texts
            // instead of going through DialogUtils.handleFailure.
            if (response != null && response.code() == 417) {
                val message = event.title
                    ?: "No momento, não há vagas disponíveis para o serviço de reserva antecipada."
                val text = event.message ?: "Refaça sua busca para outras datas e horários."
                messageState.value = Message(message, text)
                FeedbackUtils.perform(this, FeedbackUtils.DEFAULT)
                return
            }
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    fun applyDiscount(
        voucherId: Long?,
        type: String?,
        value: String?
    ) {
        // Unlike requestAvailability, this body names the chosen fare and its garage group. It
        // carries no user document and no discountId from fareIdState. voucherId is non-null only
        // when an option from the options sheet was picked.
        val availabilityBody = BookingAvailabilityBody(
            localId = itemState.value?.localId?.toLongOrNull(),
            eventId = itemState.value?.eventId,
            garageGroupId = fareState.value?.garageGroupId,
            fareId = fareState.value?.id,
            discountId = voucherId,
            initialDateTime = initialDateTime,
            finishDateTime = finishDateTime ?: initialDateTime,
            registrationPlate = vehicle?.registrationPlate
        )
        // Types are compared by their string value. OPTIONS or a null type sets neither
        // promotionCode nor document.
        if (type == BookingSheetType.COUPON.value) {
            availabilityBody.promotionCode = value
        } else if (type == BookingSheetType.DOCUMENT.value || type == BookingSheetType.GENERIC.value || type == BookingSheetType.REGISTRATION_PLATE.value) {
            // Spaces, dots, slashes and hyphens are removed. For example, "123.456.789-09" becomes
            // "12345678909" and "ABC 1234" becomes "ABC1234". The same field carries documents and
            // plates.
            availabilityBody.document = value?.replace("[ ./-]".toRegex(), "")
        }
        showLoading()
        // The body is held in a BookingAvailabilityHolder. The result handler later reads fareId
        // back from it.
        discountRequest = BookingAvailabilityHolder(availabilityBody)
        EventBus.getDefault().post(discountRequest)
    }

    @Subscribe
    fun onEvent(event: TagFailure) {
        // Only failures of the last discount body are shown. Failures of older discount requests
        // are ignored.
        if (event.request == discountRequest) {
            hideLoading()
            DialogUtils.handleFailure(this, event, 1, screenName)
        }
    }

    @Subscribe
    fun onEvent(event: BookingAvailabilityEvent) {
        val availability = event.availability
        val request = event.target
        // The cast below is reached only when the target equals discountRequest, which is always a
        // BookingAvailabilityHolder or null.
        if (request == discountRequest) {
            hideLoading()
            // The new availability is shown before any checks, so the screen updates even when the
            // discount turns out expired or not applied.
            availabilityState.value = availability
            val expired = event.discountExpired
            if (expired) {
                NotificationView.show(
                    NotificationView.obtain(this),
                    null,
                    "Desconto expirado!",
                    300L,
                    "WARNING"
                )
                return
            }
            // The outcome is judged from the fare that was sent. For example, if fare 42 was sent
            // and the response has fares 41 and 42, success depends only on fare 42 having an
            // appliedDiscount.
            val fareId = (request as BookingAvailabilityHolder?)?.bookingAvailabilityBody?.fareId
            val fare = availability?.fares?.firstOrNull { it.id == fareId }
            val discountIdApplied = fare?.appliedDiscount
            // A missing fare and a fare without an applied discount both lead to the same retry
            // warning.
            if (discountIdApplied == null) {
                NotificationView.show(
                    NotificationView.obtain(this),
                    null,
                    "Não foi possível aplicar o desconto. Tente novamente.",
                    300L,
                    "WARNING"
                )
                return
            }
            NotificationView.show(
                NotificationView.obtain(this),
                null,
                "Desconto aplicado!",
                300L,
                "SUCCESS"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this)
            .logScreenView(
                this,
                screenName
            )
        // Logged on every resume. garage_name stays null until a result has set availabilityState,
        // and event_date repeats check_in.
        val reservationReviewBundle = Bundle().apply {
            putString("place_category", itemState.value?.type)
            putString("prebooking_event_name", itemState.value?.title)
            putString("garage_name", availabilityState.value?.item?.title)
            putString("check_in", initialDateTime)
            putString("check_out", finishDateTime)
            putString("event_date", initialDateTime)
            putString(
                "prebooking_duration",
                durationText(initialDateTime, finishDateTime)
            )
        }
        AnalyticsTracker.getInstance(this)
            .logEvent(reservationReviewBundle, "reservation_review")
    }

    // The dates travel as the server's text (BookingDateActivity.formatDateTime, sent as-is in the
    // availability body); DateUtils shifts and measures Dates, so the text is read with its server
    // formats and written back in the same layout ("yyyy-MM-dd'T'HH:mm:ss" or with a space). Text
    // it cannot read is kept unchanged.
    private fun shiftDateText(hours: Int, text: String?): String? {
        // Null or unreadable text is returned as it was, so callers may get null back.
        val date = DateUtils.parseDate(text) ?: return text
        // Reached only after parseDate produced a Date. The layout is picked by whether the text
        // has a 'T', so the output keeps the input's separator.
        val pattern = if (text!!.contains('T')) "yyyy-MM-dd'T'HH:mm:ss" else "yyyy-MM-dd HH:mm:ss"
        // Locale.US keeps digits and separators in ASCII. The formatter uses the device's default
        // time zone.
        return java.text.SimpleDateFormat(pattern, java.util.Locale.US).format(DateUtils.shiftHours(hours, date))
    }

    // Whole hours between check-in and check-out; null when either is missing or unreadable.
    private fun durationText(start: String?, end: String?): String? {
        val from = DateUtils.parseDate(start) ?: return null
        val to = DateUtils.parseDate(end) ?: return null
        // The value from DateUtils.duration is returned unchanged as the analytics duration text.
        return DateUtils.duration(from, to)
    }
}
