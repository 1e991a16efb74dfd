/*
 * Drives an activation screen: onCreate reads saved state and intent extras, builds the selector
 * sheets and lists, then the screen waits for bus events. An ActivationOptionsEvent fills the
 * options, locations, zone types and schedule dates, which pass through updateLocationUi and
 * updateZoneType into the selected zone type, option index and confirm button state. A confirm tap
 * runs addExtraHour and then activate, which either pays from the balance through submitPayment or
 * opens the purchase through submitActivation. submitPayment builds an ActivationOrderRequest,
 * keeps it in paymentEvent and posts it. Replies are matched by identity against paymentEvent or
 * activationRequestEvent, and subclasses supply the error views and zone type rendering.
 */
package app.base

import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import android.content.DialogInterface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.ZoneFilterMode
import app.actions.DeferredAction
import app.adapters.BindingItemAdapter
import app.network.ApiTimeoutException
import app.api.callback.ActivationCompleteEvent
import app.api.callback.ActivationCompleteEvent2
import app.api.callback.ActivationOptionsEvent
import app.api.callback.ActivationOrderRequest
import app.api.callback.ActivationOrderFailedEvent
import app.api.callback.LoadFailedEvent
import app.api.callback.LocationPostEvent
import app.api.callback.ProgressEvent
import app.api.callback.ActivationOptionsFailedEvent
import app.api.callback.SizeHolder
import app.api.callback.UserEvent2
import androidx.core.content.ContextCompat
import app.core.AddressManager
import app.session2.SessionManager2
import app.databinding.ActivityActivationBinding
import decoration.SpacingItemDecoration
import app.dispatch.AnalyticsTracker
import app.dispatch3.ActionDispatcher
import app.display.TaskRunner
import app.report.ErrorReporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.listeners.ActivityDismissListener
import app.sheet.ActivationWarningSheet
import app.sheet.PromotionBottomSheet
import androidx.core.app.ActivityCompat
import app.ui.widgets.ComboSelectorView
import app.ui.widgets.SlideTouchListener
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.activity.ActivationDetailActivity
import br.com.dormerix.zonaazul.model.ActivationOptions
import br.com.dormerix.zonaazul.model.ActivationParams
import br.com.dormerix.zonaazul.model.CompleteActivation
import br.com.dormerix.zonaazul.model.Extend
import br.com.dormerix.zonaazul.model.OrderPaymentRequest
import br.com.dormerix.zonaazul.model.PaymentFingerprintBody
import br.com.dormerix.zonaazul.model.PaymentMethod
import br.com.dormerix.zonaazul.model.PrepareLocation
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.Product
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.PaymentProfile
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import result.ApiResult
import br.com.dormerix.zonaazul.model.ScheduleDate
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.ZoneType
import br.com.dormerix.zonaazul.model.promotion.BottomSheet
import br.com.dormerix.zonaazul.utils.ActivityHelper
import br.com.dormerix.zonaazul.utils.AlarmScheduler
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.PermissionUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale
import app.base.BaseActivity2

/**
 * Subclasses supply the five abstract hooks. showError, showPaymentError and showLocationError are
 * called from onCreate, onStart, onLocationUpdated and the options failure handler, and
 * showZoneTypes is called from updateLocationUi.
 */
abstract class ActivationActivity2 : BaseActivity2() {

    /**
     * Read from the "reparking" intent extra in onCreate and sent in both ActivationParams and
     * ActivationOrderRequest.
     */
    var reparking: Boolean = false
    var hasPendingRequest: Boolean = false
    var locationRequired: Boolean = false

    /**
     * Supplies the latitude, longitude and accuracy of the order. While it is null,
     * updateActivateButton treats the position as outside the city bounds and onLocationUpdated
     * returns at once.
     */
    var currentLocation: Location? = null

    /**
     * Cleared at the start of every options event and set by a 431 options failure. While it is
     * set, onLocationUpdated shows the city warning even inside the bounds.
     */
    var locationError: Boolean = false
    /**
     * Reset to false on every onStart, together with apiLoaded.
     */
    var locationResolved: Boolean = false
    var apiLoaded: Boolean = false
    /**
     * Set when addExtraHour starts an activation or when a 431 failure outside the zone type
     * option flow shows its error. It is cleared when a matching order failure arrives.
     */
    var retryAllowed: Boolean = false
    /**
     * Holds the server's message from a 431 options failure in the zone type option flow, stored
     * just before showError runs.
     */
    var errorMessage: String? = null

    @JvmField
    var paymentMethodChanged: Boolean = false
    /**
     * A one-shot flag: updateZoneType clears it and starts the TaskRunner thread when the exit
     * dialog is expanded.
     */
    var startupSent: Boolean = false
    /**
     * A one-shot flag: setSelectedSchedule clears it and starts the TaskRunner thread the next
     * time the schedule container is shown.
     */
    var initialStartPending: Boolean = false

    /**
     * These four flags are filled in onCreate by comparing the same
     * AddressManager.getZoneFilterMode() value against four different constants, and they choose
     * which sections and lists the screen builds.
     */
    var zoneTypeOnlyMode: Boolean = false
    var zoneTypeOptionMode: Boolean = false
    var addressRequiredMode: Boolean = false
    @JvmField
    var zoneTypeOptionFlow: Boolean = false

    /**
     * Holds the option count of the previous options event, or -1 when that event had no options.
     * updateLocationUi compares it with the new count before onEvent overwrites it at the end.
     */
    var optionsCount: Int = 0

    /**
     * Rebuilt in every onStart from the vehicle and location, and sent with the screen view in
     * onResume.
     */
    var analyticsParams: HashMap<String?, String?>? = null
    /**
     * Created in onCreate. activate shows it instead of paying when promotionSheet is not null.
     */
    var confirmSheet: PromotionBottomSheet? = null
    /**
     * activate only checks whether this is null, to choose the promotion path.
     */
    var promotionSheet: BottomSheet? = null

    /**
     * Assigned first thing in onCreate. Because it is lateinit, any access before that throws.
     */
    lateinit var binding: ActivityActivationBinding
    fun binding() = binding
    /** The order's payment choice, kept by the base's submitPayment. */
    var paymentRequest: OrderPaymentRequest? by this::orderPaymentRequest

    @JvmField
    var vehicleSheet: SelectVehicleBottomSheet? = null
    /**
     * Shown by updateZoneType when the chosen zone type costs more than the suggested one, and
     * hidden by a back press while it is expanded.
     */
    var exitDialog: ActivationWarningSheet? = null
    /**
     * Zone type selector sheet. updateLocationUi refreshes its items, and a back press slides it
     * when it reports collapsed.
     */
    @JvmField
    var factorsSheet: ComboSelectorView? = null
    /** The GPS dialog is offered once, on the first location denial. */
    var showGpsDialog: Boolean = true
    /** The selector sheet that is out, if any (a tap on the bottom panel closes it). */
    val shortcutCallback: ComboSelectorView?
        get() = if (factorsSheet?.shown == true) factorsSheet else scheduleSheet?.takeIf { it.shown }
    var factorsAdapter: BindingItemAdapter? = null
    /**
     * Schedule selector. Its items are the "now" entry, if offered, followed by one entry per
     * scheduled time from the last options event.
     */
    @JvmField
    var scheduleSheet: ComboSelectorView? = null
    /**
     * onCreate replaces this default with the ACTIVATION_TYPE_EXTRA extra, which is null when the
     * intent lacks it.
     */
    var activationType: String? = "REGULAR"

    /**
     * Comes from the intent's vehicle bundle, or from the session when the intent has none. Its
     * pending order disables the confirm button.
     */
    @JvmField
    var vehicle: Vehicle? = null
    /**
     * Taken from the selected location when the options carry locations, otherwise from the
     * options themselves. It stays null when no location is flagged as selected.
     */
    var zoneTypes: List<ZoneType>? = null

    /**
     * The zone type flagged selected by the server. Outside the option flow, it falls back to the
     * first list entry.
     */
    @JvmField
    var suggestedZoneType: ZoneType? = null

    @JvmField
    var selectedZoneType: ZoneType? = null
    @JvmField
    var userSelectedZoneType: ZoneType? = null
    var selectedOption: ZoneType? = null
    /**
     * An index of -1 with a null date stands for "now". Indexes from 0 up point into the
     * schedule's times.
     */
    @JvmField
    var selectedScheduleDate: ScheduleDate? = null
    var locations: List<PrepareLocation>? = null
    /**
     * The location flagged selected in the last options event. Its id is sent as the location of
     * both requests.
     */
    var selectedLocation: PrepareLocation? = null
    var locationEvent: LocationPostEvent? = null
    /**
     * A fresh SizeHolder per payment result. ActivationCompleteEvent2 and LoadFailedEvent replies
     * are accepted only when they reference this exact object.
     */
    var activationRequestEvent: SizeHolder? = null
    /**
     * The last posted order. Sticky completion and failure events are accepted only when their
     * target is this same instance.
     */
    var paymentEvent: ActivationOrderRequest? = null
    var activationOptions: ActivationOptions? = null
    @JvmField
    var selectedExtend: Extend? = null
    /**
     * Sent in the SizeHolder request and in order analytics. It is 0 unless a subclass or caller
     * assigns it.
     */
    var userId: Long = 0

    /**
     * Guards against a second confirm: addExtraHour returns while it is false, and it comes back
     * to true on an order failure, on onRetry or on resetActivationFlag.
     */
    @JvmField
    var activationEnabled: Boolean = true

    val bottomSheetPeekHeight: Float = 115f

    /**
     * Wires the promo button only while the container is visible, so a hidden container leaves no
     * click handler behind.
     */
    fun setPromoVisible(visible: Boolean) {
        binding.promoContainer.setVisibility(if (visible) View.VISIBLE else View.GONE)
        if (visible) {
            binding.promoButton.setOnClickListener(ArticleFeedKt(this, 9))
        } else {
            binding.promoButton.setOnClickListener(null)
        }
    }

    /**
     * Shows or hides the schedule container for the given choice, stores the choice, shows its
     * date and refreshes the confirm button.
     */
    fun setSelectedSchedule(selected: ScheduleDate?) {
        val times: List<Date>? = activationOptions?.schedule?.getTimes()
        // The container can show when there are no options, no schedule or no times, or when the
        // choice is one of the times. A "now" choice has a null date, so it matches no time and
        // the container is hidden. With times [10:00, 11:00] and no "now", choosing 11:00 gives
        // index 1, so the container stays visible.
        if (activationOptions == null ||
            activationOptions!!.schedule == null ||
            times == null ||
            times.any { it == selected?.getDate() }
        ) {
            // The first scheduled time hides the container when "now" is not offered
            val hide = activationOptions?.schedule?.getTimes()
                ?.indexOfFirst { it == selected?.getDate() }
                .let { applyResult ->
                    if (applyResult == 0) activationOptions?.schedule?.getIncludeNow() == false else false
                }
            if (hide) {
                binding.scheduleContainer.setVisibility(View.GONE)
            } else {
                binding.scheduleContainer.setVisibility(View.VISIBLE)
                if (initialStartPending) {
                    initialStartPending = false
                    // run here is Kotlin's scope function on a new Handler, so nothing is posted
                    // to the looper. The thread starts immediately, and this@ActivationActivity2
                    // names the activity because the bare this is the Handler.
                    Handler(Looper.getMainLooper()).run {
                        Thread(
                            TaskRunner(
                                15,
                                this,
                                this@ActivationActivity2
                            )
                        ).start()
                    }
                }
                // Asks for the location permission each time the container becomes visible.
                PermissionUtils.requestPermission(this, PermissionUtils.PERMISSION_LOCATION)
            }
        } else {
            binding.scheduleContainer.setVisibility(View.GONE)
        }
        // Stored after the visibility decision, which therefore never reads it, and before
        // updateConfirmButton, which does.
        selectedScheduleDate = selected
        val binding: ActivityActivationBinding = binding
        binding.dateText.setText(
            DateUtils.formatScheduleDate(
                this,
                selected?.getDate()
            )
        )
        updateConfirmButton()
    }

    /**
     * Does nothing for a null activation. A fresh one clears the activities above the detail
     * screen and passes only its id. Otherwise the current task is replaced and the whole
     * activation is passed as a Parcelable, with request code 345 in both cases.
     */
    fun openActivationDetail(activation: CompleteActivation?, fresh: Boolean) {
        if (activation != null) {
            val intent = Intent(this, ActivationDetailActivity::class.java)
            if (fresh) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            intent.putExtra("activationId", activation.id)
            if (!fresh) {
                intent.putExtra("activation", activation as Parcelable)
            }
            intent.putExtra("activationFresh", fresh)
            startActivityForResult(intent, 345)
        }
    }

    /**
     * Builds the activation parameters for a purchase and hands them to submitActivation as an
     * "ACTIVATION" payment with no product order.
     */
    fun requestActivation(extend: Extend?, method: PaymentMethod?) {
        // The payment method's message wins, and the option's message is the fallback.
        val message = method?.message ?: extend?.message
        // The quantity is the option position plus one, so index 2 gives 3. A selected option with
        // a price table uses its own quantity instead, for example 5.
        var quantity = binding.optionIndex + 1
        if (selectedOption?.priceTable != null) {
            selectedOption?.quantity?.let { quantity = it.toInt() }
        }
        val id = selectedLocation?.id
        // The vehicleId is sent only when it is above zero, and null otherwise.
        val l2 = vehicleId?.takeIf { it > 0 }
        val extraParams = ActivationParams(
            null,
            activationType,
            currentLocation,
            id,
            quantity,
            selectedZoneType?.id,
            extend?.product,
            vehicle?.id,
            ActivityHelper.getDeviceId(this),
            selectedScheduleDate?.date,
            l2,
            reparking
        )
        Log.i("HERE>>", "extraParams: $extraParams")
        // The micro insurance offered with the options travels with the purchase request.
        val insurance = activationOptions?.microInsurance
        submitActivation(
            extend?.product,
            method,
            message,
            "ACTIVATION",
            null,
            extend?.paymentProfiles,
            insurance,
            extraParams
        )
    }

    /**
     * Opens the payment confirmation for the activation: the product (the chosen time option), the
     * preferred method and its message, the business profiles that may pay it, the micro insurance
     * offered and the activation's parameters; the answer comes back to submitPayment (235).
     */
    fun submitActivation(
        product: Product?, method: PaymentMethod?, message: Message?, paymentType: String?,
        productOrder: ProductOrder?, paymentProfiles: ArrayList<PaymentProfile>?,
        insurance: MicroInsurance?, extraParams: ActivationParams?
    ) {
        // The request also takes selectedExtend from the field rather than from a parameter, so
        // callers set it first, as activate does.
        val request = ProductBuyRequest()
        request.product = product
        request.paymentMethod = method
        request.message = message
        request.paymentType = paymentType
        request.productOrder = productOrder
        request.extend = selectedExtend
        request.microInsurance = insurance
        request.extraParams = extraParams
        startPurchase(request, 235, paymentProfiles)
    }

    /** An option the balance covers is activated at once: the order goes out on the user's funds. */
    fun confirmExtendWithFunds(extend: Extend?, insurance: MicroInsurance?) {
        // Storing the option here lets submitPayment take its product for the order.
        selectedExtend = extend
        // With a null body, every device and SDK field of the resulting order is null.
        submitPayment(OrderPaymentRequest(true), null)
    }

    /** A failed options request: the server's error (or the connection's). */
    fun handleLoadFailure(failure: ApiResult) {
        handleNetworkError(failure)
    }

    /**
     * Picks the time option for the current zone type and index, then pays from funds, shows the
     * promotion sheet or starts a purchase, in that order of preference.
     */
    fun activate() {
        // Skipped while finishing, because the funds path posts an order and the purchase path
        // starts another screen.
        if (isFinishing) return
        var extend = AppUtils.findZoneExtend(
            selectedZoneType,
            activationOptions,
            binding.optionIndex
        )
        // When no zone-specific option is found, it falls back to the plain option list at the
        // same index.
        if (extend == null) {
            extend = activationOptions?.options?.get(binding.optionIndex)
        }
        selectedExtend = extend
        // With no option at all, nothing happens.
        if (selectedExtend != null) {
            if (selectedExtend!!.hasFunds == true) {
                val insurance = activationOptions?.microInsurance
                confirmExtendWithFunds(selectedExtend, insurance)
            } else if (promotionSheet != null) {
                confirmSheet?.show()
            } else {
                requestActivation(selectedExtend, selectedExtend?.preferredPaymentMethod)
            }
        }
    }

    /**
     * A null location returns at once. Otherwise it picks between the city warning with showError
     * and showLocationError, and always ends with showPaymentError.
     */
    fun onLocationUpdated(location: Location?) {
        if (location == null) return

        // A forced locationError takes the warning path even when the point lies inside the city
        // bounds.
        if (AppUtils.isOutsideCityBounds(
                this,
                location
            ) || locationError
        ) {
            val text = String.format(
                Locale.getDefault(),
                getString(R.string.public_parking_credits_location_warning_text),
                AddressManager.getCityName()
            )
            // The warning string is a template filled with the city name and rendered as HTML.
            binding.setWarningText(Html.fromHtml(text))
            showError()
        } else {
            showLocationError()
        }
        showPaymentError()
    }

    /**
     * Loading shows only on success, but the user reload is requested either way.
     */
    fun onPaymentResult(success: Boolean) {
        if (success) {
            showLoading()
        }
        // A new holder each time means replies to an earlier request no longer match the identity
        // checks in the ActivationCompleteEvent2 and LoadFailedEvent handlers.
        activationRequestEvent = SizeHolder(userId)
        EventBus.getDefault().post(activationRequestEvent)
    }

    /**
     * Returns result code 7 with the vehicle plate, or an empty plate when there is no vehicle,
     * and closes the screen.
     */
    fun finishWithVehicle() {
        val extra4 = vehicle?.registrationPlate ?: ""
        val intent = getIntent()
        intent.putExtra("vehiclePlate", extra4)
        setResult(7, intent)
        finish()
    }

    /**
     * Shows a warning dialog whose positive button runs the callback. A null title falls back to
     * the standard warning title, and the message is parsed as HTML.
     */
    fun showDialog(
        title: String?,
        warning: String?,
        text: String?,
        callback: Function0<Unit?>
    ) {
        var t = title
        if (t == null) {
            t = getString(R.string.global_dialog_warning_title)
        }
        val dialog = AppUtils.createDialogBuilder(this)
            .setTitle(t)
            .setMessage(Html.fromHtml(warning))
            .setPositiveButton(text, DialogInterface.OnClickListener { _, _ -> callback.invoke() })
            .setNeutralButton(R.string.global_cancel, DismissDialogListener(3))
            .setOnDismissListener(ActivityDismissListener(this, 1))
            .create()
        // Skipped while finishing. A BadTokenException from a window that is already gone is
        // reported instead of crashing the screen.
        if (!isFinishing) {
            try {
                dialog.show()
            } catch (e: WindowManager.BadTokenException) {
                ErrorReporter.getInstance().report(e)
            }
        }
    }

    /**
     * Entry point of the confirm flow: it checks the permission, disables further taps, records
     * analytics, then activates directly or after a warning dialog.
     */
    fun addExtraHour() {
        if (!activationEnabled) return
        // On API 28 and lower, with the phone-state requirement, a missing READ_PHONE_STATE
        // permission (not 0, which is PERMISSION_GRANTED) is requested with code 124 and the tap
        // ends there.
        if (Build.VERSION.SDK_INT <= 28 && AddressManager.isPhoneStateRequired()) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.READ_PHONE_STATE"
                ) != 0
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String?>("android.permission.READ_PHONE_STATE"),
                    124
                )
                return
            }
        }

        // Without loaded options, the tap does nothing and activationEnabled stays true.
        if (activationOptions?.options != null) {
            retryAllowed = true
            // Cleared before any request goes out, so repeated taps return at the first line until
            // a failure, onRetry or resetActivationFlag sets it again.
            activationEnabled = false
            var extend = AppUtils.findZoneExtend(
                selectedZoneType,
                activationOptions,
                binding.optionIndex
            )
            if (extend == null) {
                extend = activationOptions?.options?.get(binding.optionIndex)
            }
            selectedExtend = extend
            if (selectedExtend != null) {
                // A funded option logs a screen event. An unfunded one with a product logs its
                // cads, whether a preferred method exists, and its total, with 0 for missing
                // numbers.
                if (selectedExtend!!.hasFunds == true) {
                    AnalyticsTracker.getInstance(this)
                        .trackScreenEvent("Activate - Confirm - Has funds")
                } else if (selectedExtend?.product != null) {
                    AnalyticsTracker.getInstance(this).trackConfirmDetails(
                        selectedExtend?.product?.cads ?: 0,
                        selectedExtend?.preferredPaymentMethod != null,
                        selectedExtend?.product?.total?.toDouble() ?: 0.0
                    )
                }
            }
            // A server warning must be accepted in a dialog first: its callback continues the
            // flow, and the location permission is requested alongside it.
            if (activationOptions?.warning == null) {
                activate()
            } else {
                showDialog(
                    null,
                    activationOptions?.warning,
                    getString(R.string.global_yes),
                    ActivityCallback(this, 1)
                )
                PermissionUtils.requestPermission(this, PermissionUtils.PERMISSION_LOCATION)
            }
            // Analytics gets the zone type name, or an empty string, and the lowercased duration
            // of the chosen option.
            val extendDuration = AppUtils.formatExtendDuration(
                this,
                selectedZoneType,
                activationOptions,
                binding.optionIndex
            )
            val params = Bundle()
            params.putString(
                "event_parameter_1",
                selectedZoneType?.name ?: ""
            )
            params.putString(
                "event_parameter_2",
                extendDuration.lowercase(Locale.ROOT)
            )
            AnalyticsTracker.getInstance(this).trackBundleEvent(params, "add_extra_hour")
        }
    }

    /**
     * Confirm needs a zone type and either a chosen schedule date, no schedule, or a schedule
     * offering "now". For example, a schedule without "now" and no date chosen keeps the button
     * off.
     */
    fun updateConfirmButton() {
        updateActivateButton((selectedScheduleDate != null || activationOptions?.schedule == null || activationOptions?.schedule?.includeNow == true) && selectedZoneType != null)
    }

    /**
     * Both loading methods run through runOnUiThread, because bus handlers may call them off the
     * main thread.
     */
    override fun showLoading() {
        runOnUiThread(BookingCheckoutItemContent(this, 5))
    }

    override fun hideLoading() {
        runOnUiThread(BookingCheckoutItemContent(this, 7))
    }

    /**
     * Turns the confirmed payment choice into an ActivationOrderRequest, stores it in paymentEvent
     * and posts it. Nothing happens for a null request or when validatePayment refuses it.
     */
    override fun submitPayment(request: OrderPaymentRequest?, body: PaymentFingerprintBody?) {
        super.submitPayment(request, body)
        if (request != null) {
            paymentRequest = request
            val paymentMethod = request.paymentMethod
            showLoading()
            runOnUiThread(BookingCheckoutItemContent(this, 4))
            if (validatePayment(paymentMethod, request, body)) {
                val deviceData = body?.deviceData
                val sdkTransactionID = body?.sdkTransactionID
                val sdkAppID = body?.sdkAppID
                val sdkReferenceNumber = body?.sdkReferenceNumber
                val sdkEphemeralPublicKey = body?.sdkEphemeralPublicKey
                val messageVersion = body?.messageVersion
                val profile = paymentProfile
                // A payment profile of type BUSINESS, compared without case, pays by invoice: the
                // profile supplies the method id and product.
                val isInvoice = profile?.type != null &&
                        profile.type.equals("BUSINESS", ignoreCase = true)
                // useFunds is true for invoices or when the request's useFunds is false. For
                // example, a personal profile with useFunds true gives false here, so the order
                // carries no product, token, token type, redeem code or method id.
                val useFunds = isInvoice || request.useFunds == false

                var paymentMethodId = if (isInvoice) profile?.paymentMethodId else request.methodId
                val product = if (isInvoice) profile?.product else selectedExtend?.product
                // The token goes out only on the non-invoice path when useFunds holds, while the
                // token type goes out whenever useFunds holds.
                val token = if (useFunds && !isInvoice) request.token else null
                val tokenType = if (useFunds) request.tokenType else null
                val walletCardProcessor = request.walletCardProcessor
                val walletCardType = request.walletCardType
                val tfa = request.tfa
                val hasToken = token != null
                val locationId = selectedLocation?.id

                // With no chosen date and a zone type that has times, the first time is used, with
                // index 0, or -1 when that time is null.
                if (selectedScheduleDate == null && selectedZoneType?.schedule?.times?.isNotEmpty() == true) {
                    val firstTime = selectedZoneType!!.schedule.times.get(0)
                    selectedScheduleDate = ScheduleDate(if (firstTime == null) -1 else 0, firstTime)
                }
                val redeemCode = if (useFunds) request.redeemCode else null
                // Example: useFunds true, no token, methodId null and a payment method with id 42
                // gives id 42. The method type is then left out because an id is present. With a
                // token, the id is cleared.
                if (!useFunds || hasToken) {
                    paymentMethodId = null
                } else if (paymentMethodId == null) {
                    paymentMethodId = paymentMethod?.id
                }
                val l2 = vehicleId?.takeIf { it > 0 }

                // Same quantity rule as requestActivation: position plus one, unless a selected
                // option with a price table carries its own quantity.
                var quantity = binding.optionIndex + 1
                if (selectedOption?.priceTable != null) {
                    selectedOption?.quantity?.let { quantity = it.toInt() }
                }
                // Stored before posting, because the completion and failure handlers match their
                // target against this exact instance.
                paymentEvent = ActivationOrderRequest(
                    currentLocation?.latitude,
                    currentLocation?.longitude,
                    locationId,
                    quantity,
                    selectedZoneType?.id,
                    selectedScheduleDate?.date,
                    if (paymentMethodId == null && paymentMethod != null) paymentMethod.type else null,
                    paymentMethodId,
                    if (useFunds) product else null,
                    currentLocation?.accuracy,
                    vehicle?.id,
                    ActivityHelper.getAppVersion(this),
                    ActivityHelper.getDeviceId(this),
                    reparking,
                    tfa,
                    redeemCode,
                    token,
                    tokenType,
                    activationType,
                    walletCardProcessor,
                    walletCardType,
                    deviceData,
                    sdkTransactionID,
                    sdkAppID,
                    sdkReferenceNumber,
                    sdkEphemeralPublicKey,
                    messageVersion,
                    l2
                )

                // Analytics records the zone type, its id and whether the request asked for funds.
                val params = Bundle()
                params.putString("zonetype", selectedZoneType?.name)
                params.putString("option", selectedZoneType?.id?.toString())
                params.putBoolean("has_funds", request.useFunds == true)
                AnalyticsTracker.getInstance(this).trackBundleEvent(params, "confirm_activation")
                EventBus.getDefault().post(paymentEvent)
            }
        }
    }

    fun resetActivationFlag() {
        activationEnabled = true
    }

    /**
     * Re-enables the guard first, since addExtraHour returns immediately while activationEnabled
     * is false.
     */
    fun onRetry() {
        activationEnabled = true
        addExtraHour()
    }

    /**
     * Forgets the chosen option and shows the timeout error for the endpoint under this screen's
     * log tag.
     */
    fun onEndpointError(endPoint: String) {
        selectedExtend = null
        DialogUtils.showTimeoutError(this, endPoint, logTag)
    }

    /**
     * Called when the location is outside the city bounds or locationError is set, when onStart
     * finds no network and no address selection, and for a 431 failure in the option flow.
     */
    abstract fun showError()

    abstract fun showPaymentError()

    abstract fun showLocationError()

    /** Without a location, the map screen shows the city's default place. */
    abstract fun moveToDefaultLocation()

    /**
     * Receives null when address mode drops its location or zone types.
     */
    abstract fun showZoneTypes(list: List<*>?)

    /**
     * Closes the innermost open element first: the factors sheet, then the schedule sheet, then
     * the vehicle sheet. Only when the exit dialog is not expanded does it leave with a slide
     * animation; otherwise it hides that dialog.
     */
    override fun onBackPressed() {
        if (factorsSheet != null && factorsSheet!!.collapsed) {
            factorsSheet!!.animateSlide(true)
            return
        }
        if (scheduleSheet != null && scheduleSheet!!.collapsed) {
            scheduleSheet!!.animateSlide(true)
            return
        }
        if (vehicleSheet != null && vehicleSheet!!.isCollapsedOrHidden) {
            vehicleSheet!!.collapse()
        } else if (exitDialog == null || !exitDialog!!.isExpanded()) {
            super.onBackPressed()
            finish()
            animateSlideInLeft()
        } else {
            exitDialog!!.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before every later step, since each of them reads it.
        this.binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_activation
        )
        // Kept invisible until updateLocationUi receives zone types, or an address selection in
        // address mode.
        binding.bottomSheetContainer.setVisibility(View.INVISIBLE)
        // Pads the header by the status bar and the footer and content by the navigation bar, so
        // nothing sits under the system bars.
        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)
        binding.headerContainer
            .setPadding(0, AppUtils.getStatusBarHeight(), 0, 0)
        binding.footerContainer
            .setPadding(0, 0, 0, navigationBarHeight)
        binding.contentView.setPadding(0, 0, 0, navigationBarHeight)
        this.zoneTypeOnlyMode = AddressManager.getZoneFilterMode() ==
                ZoneFilterMode.ZoneTypeOnly

        this.zoneTypeOptionMode = AddressManager.getZoneFilterMode() ==
                ZoneFilterMode.OptionZoneType

        this.addressRequiredMode = AddressManager.getZoneFilterMode() ==
                ZoneFilterMode.AddressRequired

        this.zoneTypeOptionFlow = AddressManager.getZoneFilterMode() ==
                ZoneFilterMode.ZoneTypeOption

        setSupportActionBar(binding.toolbarLayout.toolbar)
        val actionBar = getSupportActionBar()
        actionBar?.setDisplayHomeAsUpEnabled(true)
        logTag = AnalyticsTracker.screenName(null, R.string.screen_activation, this)
        // The keys match those written in onSaveInstanceState. On a first start, every value is
        // null.
        selectedExtend = savedInstanceState?.getParcelable<Extend?>("cad")
        suggestedZoneType = savedInstanceState?.getParcelable<ZoneType?>(
            "suggestedZoneType"
        )
        selectedZoneType = savedInstanceState?.getParcelable<ZoneType?>(
            "selectedZoneType"
        )
        selectedOption = savedInstanceState?.getParcelable<ZoneType?>("selectedOption")

        userSelectedZoneType = savedInstanceState?.getParcelable<ZoneType?>(
            "userSelectedZoneType"
        )
        selectedLocation = savedInstanceState?.getParcelable<PrepareLocation?>(
            "SELECTED_PREPARE_LOCATION_EXTRA"
        )
        selectedScheduleDate = savedInstanceState?.getParcelable<ScheduleDate?>(
            "selectedScheduleDate"
        )

        // Overwrites the "REGULAR" default, with null when the extra is absent.
        activationType = getIntent().getStringExtra("ACTIVATION_TYPE_EXTRA")
        binding.zoneTypeSection.setVisibility(if (this.zoneTypeOnlyMode) View.GONE else View.VISIBLE)
        binding.warningView.setVisibility(if (this.zoneTypeOnlyMode) View.VISIBLE else View.GONE)
        binding.zoneTypeButton.setVisibility(if (this.zoneTypeOnlyMode) View.GONE else View.VISIBLE)
        // Outside the option flow, the city warning text is filled in at startup.
        if (!this.zoneTypeOptionFlow) {
            val text = String.format(
                Locale.getDefault(),
                getString(R.string.public_parking_credits_location_warning_text),
                AddressManager.getCityName()
            )
            binding.setWarningText(Html.fromHtml(text))
            showPaymentError()
        }
        // The class loader is set so the Vehicle parcel can be read from the bundle, with the
        // typed getParcelable on API 33 and up.
        val bundle = getIntent().getBundleExtra("BUNDLE_VEHICLE_EXTRA")
        var savedVehicle: Vehicle? =
            null
        if (bundle != null) {
            bundle.setClassLoader(Vehicle::class.java.getClassLoader())
            savedVehicle = if (Build.VERSION.SDK_INT >= 33) bundle.getParcelable<Vehicle?>(
                "VEHICLE_EXTRA", Vehicle::class.java
            ) else bundle.getParcelable<Parcelable?>("VEHICLE_EXTRA") as Vehicle?
        }

        vehicle = savedVehicle ?: SessionManager2.getSelectedVehicle(this)
        binding.setVehicle(vehicle)
        binding.addressSection.container.setVisibility(if (this.addressRequiredMode) View.GONE else View.VISIBLE)
        // This runs after the mode-based visibility above, so address mode or the option flow
        // hides the warning view even in zone-type-only mode.
        val hideHelper = this.addressRequiredMode || this.zoneTypeOptionFlow
        binding.helperText.setVisibility(if (hideHelper) View.GONE else View.VISIBLE)
        binding.warningView.setVisibility(if (hideHelper) View.GONE else View.VISIBLE)
        reparking = getIntent().getBooleanExtra("reparking", false)
        // Only the zone-type-only mode and the option flow get the inline list: a vertical list
        // with spacing from a themed dimen, or a horizontal one spaced by 10 dp.
        if (this.zoneTypeOptionFlow || this.zoneTypeOnlyMode) {
            val spacing: SpacingItemDecoration
            if (this.zoneTypeOnlyMode) {
                val spacingResId: Int = AppUtils.resolveThemedResId(
                    "dimen",
                    R.dimen.item_factor_spacing, this
                )
                spacing = SpacingItemDecoration(0, 0, 0, resources.getDimension(spacingResId).toInt(), true)
            } else {
                spacing = SpacingItemDecoration(
                    AppUtils.dpToPx(10f).toInt(),
                    AppUtils.dpToPx(10f).toInt(),
                    0,
                    0,
                    false
                )
            }
            binding.factorsContainer.setVisibility(View.VISIBLE)
            val layoutId =
                if (this.zoneTypeOnlyMode) R.layout.item_factors_list else R.layout.item_factors_time
            this.factorsAdapter = BindingItemAdapter(this, layoutId)
            this.factorsAdapter!!.formInputListener = SelectionListener(this, 3)
            val recyclerView: RecyclerView
            if (this.zoneTypeOnlyMode) {
                recyclerView = binding.listHolder.factorsList
            } else {
                recyclerView = binding.listHolder.timeList
            }
            recyclerView.setVisibility(View.VISIBLE)
            recyclerView.setAdapter(this.factorsAdapter)
            recyclerView.addItemDecoration(spacing)
            // 1 is LinearLayoutManager's vertical orientation and 0 is horizontal.
            val orientation = if (this.zoneTypeOnlyMode) 1 else 0
            recyclerView.setLayoutManager(
                LinearLayoutManager(
                    this,
                    orientation,
                    false
                )
            )
        }
        binding.dateText.setText(
            DateUtils.formatScheduleDate(
                this,
                selectedScheduleDate?.date
            )
        )
        // An open pending order on the vehicle flags the layout, and updateActivateButton keeps
        // confirm off.
        val pendingOrderId = vehicle?.activation?.pendingOrder
        binding.setPendingOrder(pendingOrderId != null)

        binding.vehicleButton.setOnClickListener(ArticleFeedKt(this, 0))
        // Both selector sheets start with no items; the options event fills them later.
        this.factorsSheet = ComboSelectorView(this)
        this.factorsSheet!!.showItems(
            null,
            R.layout.item_factors_bottom_sheet,
            267,
            null
        )
        this.factorsSheet?.setItemEventListener(SelectionListener(this, 1))
        this.scheduleSheet = ComboSelectorView(this)
        this.scheduleSheet!!.showItems(null, R.layout.item_schedule, 190, null)
        this.scheduleSheet?.setItemEventListener(SelectionListener(this, 2))

        binding.bottomSheetContainer.setOnTouchListener(SlideTouchListener(this, 1))
        binding.toolbarLayout.backButton.setOnClickListener(ArticleFeedKt(this, 2))
        binding.toolbarLayout.subtitleText.setOnClickListener(ArticleFeedKt(this, 3))
        binding.confirmButton.setOnClickListener(ArticleFeedKt(this, 4))
        binding.optionsButton.setOnClickListener(ArticleFeedKt(this, 5))
        binding.zoneTypeButton.setOnClickListener(ArticleFeedKt(this, 6))
        binding.decreaseButton.setOnClickListener(ArticleFeedKt(this, 7))
        binding.addButton.setOnClickListener(ArticleFeedKt(this, 8))
        this.vehicleSheet = binding.vehicleSheetView
        this.vehicleSheet?.activity = this
        binding.infoButton.setOnClickListener(ArticleFeedKt(this, 1))
        exitDialog = ActivationWarningSheet(this)
        AnalyticsTracker.getInstance(this).trackScreenEvent("Activate")
        // Without the location permission, a task is posted to run 600 ms later.
        if (!PermissionUtils.hasLocationPermission(this)) {
            DelayedTasks.postDelayed(
                this,
                BookingCheckoutItemContent(this, 0),
                600,
                false
            )
        }
        confirmSheet = PromotionBottomSheet(this).apply {
            eventListener = ActionDispatcher(this@ActivationActivity2 as Any, 6)
        }
        AppUtils.fetchRemoteConfig(false, SelectionListener(this, 0))
    }

    /**
     * Applies a new options reply: it resets the lists, derives the zone types and schedule
     * entries, picks a schedule date, then refreshes the zone type UI and the confirm button.
     */
    @Subscribe
    fun onEvent(event: ActivationOptionsEvent) {
        // Cleared before onLocationUpdated, so only the city bounds decide the warning for fresh
        // options.
        locationError = false
        activationOptions = event.options
        onLocationUpdated(currentLocation)
        val warning = activationOptions?.warning
        val schedule = activationOptions?.schedule
        if (warning != null && schedule == null) {
            AnalyticsTracker.getInstance(this).trackScreenEvent("Activate - Warning")
        } else if (warning == null && schedule != null) {
            AnalyticsTracker.getInstance(this).trackScreenEvent("Activate - Schedule")
        } else if (warning != null && schedule != null) {
            AnalyticsTracker.getInstance(this)
                .trackScreenEvent("Activate - Warning & Schedule")
        }
        factorsAdapter?.items?.clear()
        binding.setActivationOptions(activationOptions)
        zoneTypes = null
        // With locations present, zone types come only from the location flagged selected. If
        // several are flagged the last wins, and if none is flagged zoneTypes stays null.
        val locationsSize = activationOptions?.locations?.size ?: 0
        if (locationsSize > 0) {
            locations = activationOptions?.locations?.filterNotNull()
            selectedLocation = null
            locations?.let { it ->
                for (location in it) {
                    if (location!!.selected == true) {
                        selectedLocation = location
                    }
                }
                if (selectedLocation != null) {
                    zoneTypes = selectedLocation!!.zoneTypes
                }
            }
        } else {
            zoneTypes = activationOptions?.zoneTypes
        }

        // totalOptions counts "now" as one plus each time. For example, "now" with two times gives
        // 3, which shows the options button.
        var totalOptions = 0
        val schedule2 = activationOptions?.schedule
        if (schedule2 != null) {
            totalOptions = if (schedule2.includeNow == true) 1 else totalOptions
            totalOptions += schedule2.times?.size ?: 0
        }
        val scheduleDates = ArrayList<ScheduleDate>()
        if (schedule2 != null) {
            if (schedule2.includeNow == true) {
                binding.scheduleWarningText.setText(
                    R.string.public_parking_activation_option_zone_type_template_schedule_warning1_message
                )
                // The "now" entry always comes first, with index -1 and no date.
                scheduleDates.add(ScheduleDate(-1, null))
            }
            val times = schedule2.times
            if (times != null) {
                for ((i, time) in times.withIndex()) {
                    scheduleDates.add(ScheduleDate(i, time))
                }
            }
            // A restored date is kept; otherwise the first entry becomes the default.
            if (selectedScheduleDate == null && scheduleDates.isNotEmpty()) {
                selectedScheduleDate = scheduleDates[0]
            }
            scheduleSheet?.items = scheduleDates
        }
        binding.optionsButton.setVisibility(if (totalOptions > 1) View.VISIBLE else View.GONE)
        binding.optionsLabel.setVisibility(if (totalOptions > 1) View.VISIBLE else View.GONE)
        updateLocationUi(selectedLocation, zoneTypes)
        val includeNow = activationOptions?.schedule?.includeNow == true
        var isIncluded = false
        // With "now" offered, "now" is chosen even over a restored date. Otherwise a date still in
        // the list is kept, or the first entry is taken. A single entry is taken directly.
        if (includeNow) {
            setSelectedSchedule(ScheduleDate(-1, null))
        } else if (totalOptions > 1) {
            isIncluded = (selectedScheduleDate != null) && (scheduleDates.any { it == selectedScheduleDate })
            if (isIncluded) {
                setSelectedSchedule(selectedScheduleDate)
            } else if (scheduleDates.size > 0) {
                setSelectedSchedule(scheduleDates[0])
            }
        } else if (totalOptions == 1) {
            setSelectedSchedule(scheduleDates[0])
        }
        updateConfirmButton()
        DelayedTasks.postDelayed(
            this,
            BookingCheckoutItemContent(this, 6),
            1000,
            false
        )

        // Updated only after updateLocationUi has compared the previous count.
        this.optionsCount = activationOptions?.options?.size ?: -1
    }

    override fun onResume() {
        super.onResume()
        val instance = AnalyticsTracker.getInstance(this)
        instance.trackScreen(this, logTag, this.analyticsParams)
    }

    /**
     * Writes the same keys onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("cad", this.selectedExtend)
        outState.putParcelable("suggestedZoneType", this.suggestedZoneType)
        outState.putParcelable("selectedZoneType", this.selectedZoneType)
        outState.putParcelable("selectedOption", this.selectedOption)
        outState.putParcelable("userSelectedZoneType", this.userSelectedZoneType)
        outState.putParcelable("SELECTED_PREPARE_LOCATION_EXTRA", this.selectedLocation)
        outState.putParcelable("selectedScheduleDate", this.selectedScheduleDate)
        super.onSaveInstanceState(outState)
    }

    /**
     * Refreshes the user's balance subtitle, resets the load flags, chooses an error view from
     * network state and rebuilds the analytics parameters.
     */
    override fun onStart() {
        super.onStart()
        this.currentUser = SessionManager2.getCurrentUser()
        val funds = currentUser?.funds
        val text = String.format(
            Locale.getDefault(),
            getString(R.string.home_public_parking_balance_subtitle),
            DateUtils.formatBalance(this, funds, false)
        )
        binding.toolbarLayout.subtitleText.setText(text)
        binding.toolbarLayout.bindUser(currentUser)
        locationResolved = false
        apiLoaded = false
        // With a network, showLocationError runs only while the promo is visible. Without one, it
        // runs only in address mode with a chosen location, and otherwise showError runs.
        if (PermissionUtils.isNetworkEnabled(this)) {
            if (binding.promoContainer.visibility == View.VISIBLE) {
                showLocationError()
            }
        } else if (this.addressRequiredMode && selectedLocation != null) {
            showLocationError()
        } else {
            showError()
        }
        this.analyticsParams = HashMap<String?, String?>()
        analyticsParams!!.put("carModel", DateUtils.getVehicleModel(vehicle))
        val requestMonad = analyticsParams
        requestMonad!!.put(
            "carType",
            this.vehicle?.type ?: ""
        )
        // activationSite is added as "lat, lon" only when a location is known.
        if (this.currentLocation != null) {
            val map = analyticsParams
            map!!.put(
                "activationSite",
                this.currentLocation?.latitude
                        .toString() + ", " + this.currentLocation?.longitude
            )
        }
    }

    /**
     * Cancels the scheduled alarm, records order analytics when a bundle is given and opens the
     * detail screen as fresh.
     */
    fun onActivationSuccess(activation: CompleteActivation?, params: Bundle?) {
        AlarmScheduler.cancelScheduledAlarm()
        if (params != null) {
            val orderAmount = params.getDouble("quantity")
            val productOrder: ProductOrder? = params.getParcelable<ProductOrder?>("productOrder")
            // A bundle without a payment method type is recorded as "CREDIT".
            val paymentMethodType = params.getString("paymentMethodType") ?: "CREDIT"
            val redeemCode = params.getString("redeemCode")
            val wallet = params.getString("wallet")
            AnalyticsTracker.getInstance(this).trackOrder(
                productOrder,
                this.userId,
                "ATIVACAO+COMPRA",
                paymentMethodType,
                vehicle?.registrationPlate,
                redeemCode,
                wallet
            )
            AnalyticsTracker.getInstance(this).trackPurchaseQuantity(orderAmount)
        }
        openActivationDetail(activation, true)
    }

    /**
     * The button is on only when it is not blocked in the option flow, there is no pending order,
     * canActivate holds, and GPS is off, network is off or the location is inside the city. For
     * example, GPS and network on with no location counts as outside, so the button stays off.
     * Disabled buttons drop to 0.4 alpha.
     */
    fun updateActivateButton(canActivate: Boolean) {
        val gpsEnabled = PermissionUtils.isGpsEnabled(this)
        val networkEnabled = PermissionUtils.isNetworkEnabled(this)
        val outsideBounds = if (this.currentLocation != null) AppUtils.isOutsideCityBounds(
            this,
            this.currentLocation!!
        ) else true
        val disabled = this.zoneTypeOptionFlow && (this.suggestedZoneType == null && this.selectedZoneType == null)
        val noPendingOrder = vehicle?.activation?.pendingOrder == null
        val enabled =
            !disabled && noPendingOrder && canActivate && (!gpsEnabled || !networkEnabled || !outsideBounds)
        val alpha = if (enabled) 1.toDouble() else 0.4.toDouble()
        binding.confirmButton.setAlpha(alpha.toFloat())
        binding.confirmButton.setEnabled(enabled)
    }

    /**
     * Builds a LocationPostEvent, keeps it in locationEvent and posts it on the bus.
     */
    fun postLocationEvent(
        cityId: Long?,
        lat: Double?,
        lon: Double?,
        operatorId: String?,
        query: String?,
        accuracy: Float?,
    ) {
        val app = application as App
        // The provider is GOOGLEPAY only when the app's pay service reports a usable method, and
        // null otherwise.
        val provider = if (app.googlePayService?.googlePayIsReadyEvent?.hasPaymentMethod == true) "GOOGLEPAY" else null
        this.locationEvent = LocationPostEvent(
            lat,
            lon,
            cityId,
            accuracy,
            ActivityHelper.getAppVersion(this),
            operatorId,
            provider,
            query,
        )
        EventBus.getDefault().post(this.locationEvent)
    }

    /**
     * Updates the address panel and the zone type choices for a location and its zones, then picks
     * the zone type to show and passes it to updateZoneType.
     */
    fun updateLocationUi(selected: PrepareLocation?, zones: List<ZoneType>?)
    {
        // In address mode the user's zone choice is dropped on every call. Without both a selected
        // location and zones, the location data is cleared and the zone list emptied. The panels
        // follow the selected argument.
        if (this.addressRequiredMode) {
            binding.addressHint.setVisibility(if (zones == null) View.VISIBLE else View.GONE)
            this.userSelectedZoneType = null
            if (this.selectedLocation == null || zones == null) {
                this.selectedLocation = null
                this.locations = null
                showZoneTypes(null)
            }
            binding.locationPanel.setVisibility(if (selected != null) View.VISIBLE else View.GONE)
            binding.bottomSheetContainer.setVisibility(if (selected != null) View.VISIBLE else View.GONE)
            binding.setPrepareLocation(selected)
        }
        // With no zones outside address mode, the zone controls are hidden and confirm is
        // disabled.
        if (zones == null && !this.addressRequiredMode) {
            binding.zoneTypeButton.setVisibility(View.GONE)
            binding.confirmText.setText(this.getString(R.string.global_confirm))
            binding.zoneTypeLabel.setVisibility(View.GONE)
            updateActivateButton(false)
            this.hideLoading()
            return
        }
        if (zones != null) {
            this.hideLoading()
            binding.contentGroup.setVisibility(View.VISIBLE)
            binding.emptyState.setVisibility(View.GONE)
            binding.bottomSheetContainer.setVisibility(View.VISIBLE)
            if (!this.zoneTypeOnlyMode) {
                binding.zoneTypeLabel.setVisibility(View.VISIBLE)
                binding.zoneTypeButton.setVisibility(View.VISIBLE)
            }
            val zoneTypeOptions: ArrayList<ZoneType?> = ArrayList<ZoneType?>()
            val filter = AddressManager.getZoneFilterMode()
            // Zone-type-only mode puts an empty ZoneType first. Zones [A, B] become [empty, A, B],
            // and that placeholder is the fallback suggestion.
            if (filter != null && filter == ZoneFilterMode.ZoneTypeOnly) {
                zoneTypeOptions.add(0, ZoneType())
            }
            // The last flagged zone becomes the suggestion. A suggestion left from an earlier call
            // survives when none is flagged.
            for (zoneType in zones) {
                if (zoneType.selected == true) {
                    this.suggestedZoneType = zoneType
                }
                zoneTypeOptions.add(zoneType)
            }
            if (this.suggestedZoneType == null && zoneTypeOptions.size > 0 && !this.zoneTypeOptionFlow) {
                this.suggestedZoneType = zoneTypeOptions.get(0)
            }
            val selectedZoneTypes = ArrayList<ZoneType>()
            // Collects the zones whose id equals the user's choice. With no user choice, this
            // compares against a null id.
            for (zoneTypex in zones) {
                if (zoneTypex.id == (if (this.userSelectedZoneType == null) null else this.userSelectedZoneType!!.id
                            )
                ) {
                    selectedZoneTypes.add(zoneTypex)
                }
            }
            val optionsCount = activationOptions?.options?.size ?: 0
            var selectedZoneType: ZoneType? = null
            if (selectedZoneTypes.isNotEmpty()) {
                selectedZoneType = if (this.userSelectedZoneType != null) this.userSelectedZoneType else this.selectedZoneType
            }

            if (!this.zoneTypeOptionFlow) {
                // The user's choice is dropped when it matched nothing, or when the option count
                // differs from the previous event's: for example, 3 options before and 4 now
                // clears it.
                if (selectedZoneType == null || this.optionsCount != optionsCount) {
                    this.userSelectedZoneType = null
                } else {
                    this.suggestedZoneType = selectedZoneType
                }
            }
            var items: List<ZoneType?>? = zoneTypeOptions
            // In the option flow with no suggestion, the list is emptied rather than filled with
            // unsuggested zones.
            if (this.zoneTypeOptionFlow && this.suggestedZoneType == null) {
                items = null
            }
            this.factorsAdapter?.setItems(items)
            // The next indicator and the zone button need more than one entry, and the placeholder
            // counts as one.
            binding.setNextVisible(zoneTypeOptions.size > 1)
            this.factorsSheet?.items = zoneTypeOptions
            binding.zoneTypeButton.setEnabled(zoneTypeOptions.size > 1)
            val selectedId = this.userSelectedZoneType?.id
            if (this.userSelectedZoneType != null && this.addressRequiredMode) {
                for (zoneType in zoneTypeOptions) {
                    if (zoneType?.id == selectedId) {
                        return
                    }
                }
            }
            // With no suggestion, no zone type is applied.
            if (this.suggestedZoneType == null) return
            var currentType: ZoneType? = this.suggestedZoneType
            // The current selection is kept when it equals the one picked above; otherwise the
            // suggestion applies.
            if (selectedZoneType != null && this.selectedZoneType != null) {
                if (selectedZoneType == this.selectedZoneType) {
                    currentType = this.selectedZoneType
                }
            }
            this.userSelectedZoneType = currentType
            updateZoneType(this.userSelectedZoneType)
        }
    }

    /**
     * Applies a zone type: it handles the price warning, quantity limits, title and selection, and
     * in the option flow rebuilds the per-quantity options.
     */
    fun updateZoneType(zoneType: ZoneType?) {
        var dialogShown = false
        // For automatic locations the exit dialog appears when there is no suggestion, or when the
        // chosen factor exceeds the suggested one. Missing factors count as 0, so suggested 1.0
        // with chosen 1.5 shows it and chosen 1.0 does not.
        if (!AddressManager.isManualLocation()) {
            var shouldShow = true
            if (this.suggestedZoneType != null) {
                val selectedFactor = zoneType?.factor ?: 0f
                val suggestedFactor = this.suggestedZoneType?.factor ?: 0f
                val highFactor = selectedFactor > suggestedFactor
                shouldShow = highFactor
            }
            if (shouldShow) {
                exitDialog?.show()
                PermissionUtils.requestPermission(this, PermissionUtils.PERMISSION_LOCATION)
                dialogShown = true
            }
        }
        if (!dialogShown && this.exitDialog?.isExpanded() == true) {
            this.exitDialog?.hide()
        }
        // In option mode, a zone type allowing fewer than 2 cads resets the quantity to the first
        // position and disables the add button.
        if (this.zoneTypeOptionMode) {
            val maxCads = if (zoneType == null) 0 else zoneType.maxCads
            if (maxCads < 2) {
                this.setQuantity(0)
            }
            val maxOption = if (zoneType == null) 0 else zoneType.maxCads
            this.binding.addButton.setAlpha(if (maxOption > 1) 1f else 0.3f)
            this.binding.addButton.setEnabled(maxOption > 1)
        }
        // The title uses optionIndex + 1, after any reset above.
        this.binding.zoneTypeTitle.setText(
            DateUtils.formatZoneType(
                this,
                zoneType,
                this.binding.optionIndex + 1
            )
        )
        // With at most one option, there is nothing to choose between, so the chosen option is
        // cleared.
        if (this.activationOptions?.options == null || this.activationOptions!!.options!!.size <= 1) {
            this.selectedOption = null
        }
        this.selectedZoneType = zoneType
        this.binding.setZoneType(this.selectedZoneType)
        this.factorsAdapter?.notifyDataSetChanged()
        // Started only when the exit dialog is open, and startupSent is cleared first so this
        // happens once.
        if (this.exitDialog?.isExpanded() == true && this.startupSent) {
            this.startupSent = false
            Handler(Looper.getMainLooper()).run {
                Thread(
                    TaskRunner(
                        15,
                        this,
                        this@ActivationActivity2
                    )
                ).start()
            }
        }
        DelayedTasks.postDelayed(this, BookingCheckoutItemContent(this, 1), 1000, false)
        this.updateConfirmButton()
        // In the option flow, one entry is built per option whose zoneTypeMap contains the chosen
        // zone id. Each entry has the zone's factor, price and price table with the option's
        // quantity.
        if (this.zoneTypeOptionFlow && this.activationOptions != null && this.selectedZoneType != null) {
            val options = this.activationOptions!!.options
            val zoneTypeOptions: ArrayList<ZoneType?> = ArrayList<ZoneType?>()
            // A zone type without an id is looked up as -1.
            val selectedZoneTypeId = this.selectedZoneType?.id ?: -1L
            var selectedIndex = 0
            if (options != null) {
                for (option in options) {
                    if (option == null) {
                        continue
                    }
                    val zoneTypeMap = option.zoneTypeMap
                    if (zoneTypeMap == null || !zoneTypeMap.containsKey(selectedZoneTypeId)) {
                        continue
                    }
                    val newOption = ZoneType(
                        this.selectedZoneType?.factor,
                        this.selectedZoneType?.price,
                        option.quantity,
                        this.selectedZoneType?.priceTable
                    )
                    // The chosen option is replaced when absent or above maxCads, which is 1 when
                    // unknown. For example, quantities [1, 2, 4] with maxCads 2 and none chosen
                    // settle on quantity 1.
                    val maxCads = this.selectedZoneType?.maxCads ?: 1
                    val quantity = this.selectedOption?.quantity ?: 0
                    if (this.selectedOption == null || quantity > maxCads) {
                        this.selectedOption = newOption
                    }
                    zoneTypeOptions.add(newOption)
                }
                val selectedQty = this.selectedOption?.quantity ?: 0
                if (this.selectedOption != null && selectedQty > 0) {
                    // Position of the first option with the selected quantity (options.size when none matches)
                    for (option in options) {
                        if (option.quantity == this.selectedOption?.quantity) {
                            break
                        }
                        selectedIndex++
                    }
                }
            }
            // The index goes to the layout before the confirm button is refreshed.
            this.binding.setOptionIndex(selectedIndex)
            this.updateConfirmButton()
            this.binding.factorsContainer.setVisibility(View.VISIBLE)
            this.binding.optionsSection.setVisibility(View.VISIBLE)
            this.factorsAdapter?.setItems(zoneTypeOptions)
        }
    }

    /**
     * Sets the option position, refreshes the list and gives the sheet its one-based value, so
     * position 0 shows as 1.
     */
    fun setQuantity(position: Int) {
        binding.setOptionIndex(position)
        factorsAdapter?.notifyDataSetChanged()
        factorsSheet?.setVariable(29, position + 1)
        updateConfirmButton()
    }

    /**
     * Handles a failed options request: it closes on connection errors, handles 431 replies apart,
     * and shows any other error.
     */
    @Subscribe
    fun onEvent(failure: ActivationOptionsFailedEvent) {
        hideLoading()
        val t = failure.error
        // Connection failures close the screen with result 7 and the vehicle plate.
        if (t is ConnectException || t is UnknownHostException) {
            finishWithVehicle()
            return
        }
        val response = failure.response
        // A 431 reply marks the location as wrong and hides the content. The option flow shows its
        // empty state with the server's message, and other modes show the response error and allow
        // a retry.
        if (response != null && response.raw().code == 431) {
            locationError = true
            binding.contentGroup.setVisibility(View.GONE)
            setViewVisibility(binding.contentView, false)
            updateActivateButton(false)

            if (zoneTypeOptionFlow) {
                binding.emptyState.setVisibility(View.VISIBLE)
                binding.setActivationOptions(null)
                binding.bottomSheetContainer.setVisibility(View.VISIBLE)
                val message = failure.message
                if (message != null) {
                    errorMessage = message
                }
                showError()
            } else {
                retryAllowed = true
                DialogUtils.showResponseError(this, failure, 1, logTag)
            }
        } else {
            DialogUtils.showResponseError(this, failure, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(event: ActivationCompleteEvent2) {
        // Only the reply to the current SizeHolder opens the detail screen, as not fresh.
        if (event.target === this.activationRequestEvent) {
            this.openActivationDetail(event.activation, false)
        }
    }

    @Subscribe
    fun onEvent(failure: LoadFailedEvent) {
        // Failures of older SizeHolder requests are ignored.
        if (failure.request === this.activationRequestEvent) {
            this.hideLoading()
            this.handleLoadFailure(failure)
        }
    }

    /**
     * Sticky, so a completion posted while the screen was away is delivered on return. It is
     * removed here so it is not delivered again.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: ActivationCompleteEvent) {
        if (event.target === this.paymentEvent) {
            EventBus.getDefault().removeStickyEvent(event)
            // The payment method type comes from the request, then from its method, then falls
            // back to "CREDIT".
            var paymentMethodType =
                if (this.paymentRequest != null) this.paymentRequest!!.paymentMethodType else null
            if (paymentMethodType == null) {
                paymentMethodType = this.paymentRequest?.paymentMethod?.type ?: "CREDIT"
            }
            val productOrder = buildProductOrder(
                if (this.paymentEvent == null) null else this.paymentEvent!!.product,
                null, null, null, null
            )
            val params = Bundle()
            params.putDouble(
                "quantity",
                this.paymentEvent?.quantity?.toDouble() ?: 0.0
            )
            params.putString("paymentMethodType", paymentMethodType)
            params.putParcelable("productOrder", productOrder as Parcelable?)
            params.putString(
                "wallet",
                this.paymentRequest?.paymentMethod?.wallet
            )
            params.putString(
                "redeemCode",
                (event.target as ActivationOrderRequest?)?.redeemCode
            )
            this.onActivationSuccess(event.completeActivation, params)
        }
    }

    /**
     * Sticky and identity-matched. It re-enables the confirm guard, then picks one handling by
     * error kind or HTTP status, and finally logs the error to analytics.
     */
    @Subscribe(sticky = true)
    fun onEvent(failure: ActivationOrderFailedEvent) {
        val extras = failure.meta
        val message = failure.message
        val response = failure.response
        val t = failure.error
        if (failure.request === this.paymentEvent) {
            retryAllowed = false
            activationEnabled = true
            EventBus.getDefault().removeStickyEvent(failure)
            this.hideLoading()
            // A timeout on an unfunded option returns result 3 with the failed endpoint. A timeout
            // with hasFunds true or null falls to the next branch, which closes with result 7.
            if (this.selectedExtend?.hasFunds == false && t is ApiTimeoutException) {
                this.intent.putExtra("endpoint", t.endpoint)
                this.setResult(3, this.intent)
                this.finish()
            } else if (t is ConnectException || t is UnknownHostException || t is ApiTimeoutException) {
                binding.bottomSheetContainer.setVisibility(View.VISIBLE)
                setViewVisibility(binding.contentView, true)
                this.finishWithVehicle()
            } else if (response != null && response.raw().code == 422) {
                binding.bottomSheetContainer.setVisibility(View.VISIBLE)
                setViewVisibility(binding.contentView, true)
                var warningMessage = message
                if (warningMessage == null) {
                    warningMessage =
                        "O cartão de crédito escolhido parece estar indisponível ou inválido. Por favor selecione outro meio de pagamento."
                }
                this.showDialog(
                    null,
                    warningMessage,
                    this.getString(R.string.global_ok),
                    ActivityCallback(this, 0)
                )
            } else if (response != null && response.raw().code == 409 && extras != null && extras.get("activationId") != null) {
                val activationId = extras.get("activationId") as Double?
                this.showDialog(
                    null,
                    message,
                    this.getString(R.string.global_ok),
                    DeferredAction(2, this, activationId)
                )
            } else {
                // Any other failure shows the response error and posts a task to run 3000 ms
                // later.
                binding.bottomSheetContainer.setVisibility(View.VISIBLE)
                DialogUtils.showResponseError(this, failure, 1, this.logTag)
                DelayedTasks.postDelayed(
                    this,
                    BookingCheckoutItemContent(this, 3),
                    3000,
                    false
                )
            }
            val params = Bundle()
            // Analytics gets the HTTP message, else the error's text, else an empty string.
            val parameter1Value = response?.raw()?.message ?: t?.toString() ?: ""
            params.putString("event_parameter_1", parameter1Value)
            AnalyticsTracker.getInstance(this).trackBundleEvent(params, "add_extra_hour_error")
        }
    }

    /**
     * Each progress event asks for the user to be reloaded and reschedules the alarms.
     */
    @Subscribe
    fun onEvent(progress: ProgressEvent) {
        EventBus.getDefault().post(UserEvent2(null, null))
        AlarmScheduler.scheduleAllAlarms(this)
    }
}
