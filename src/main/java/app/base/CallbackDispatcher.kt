package app.base

import adapters.BaseListAdapter
import adapters.OnItemClickListener
import app.dispatch.AnalyticsTracker
import android.app.ActivityManager
import android.content.res.Resources
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import api.ClubeApi
import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity
import br.com.dormerix.zonaazul.activity.EstaparPayScanTicketActivity
import br.com.dormerix.zonaazul.activity.InsurerRequestQuoteActivity
import br.com.dormerix.zonaazul.activity.PaymentMethodsEditActivity
import br.com.dormerix.zonaazul.activity.PixPaymentActivity
import br.com.dormerix.zonaazul.activity.SelectPaymentCardActivity
import br.com.dormerix.zonaazul.activity.VehicleModelValueActivity
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity
import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityActivity
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessCheckoutActivity
import br.com.dormerix.zonaazul.model.ClubeLeadRequest
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBody
import br.com.dormerix.zonaazul.model.VehiclePriceBody
import br.com.dormerix.zonaazul.utils.CardBrand
import br.com.jalravo.R
import events.CancelBalanceOrderEvent
import app.api.callback.LongValueWrapper
import events.CancelCorporateOrderEvent
import app.api.callback.EntityId
import app.api.callback.UserIdRequest
import events.CancelMicroInsuranceOrderEvent
import events.CancelMonthlyParkingOrderEvent
import events.CancelOrderEvent
import events.CancelParkingOrderEvent
import events.CancelPrebookingOrderEvent
import events.CancelRegularizationOrderEvent
import app.api.callback.TagIdAmount
import events.CancelUnivatesOrderEvent
import events.CancelVehicleDebtOrderEvent
import app.api.callback.VehicleBodyHolder
import forms.ActionListener
import forms.InputChangeListener
import forms.VehicleDocumentsListener
import listeners.CancelListener
import listeners.ConfirmationListener
import app.ui.widgets.DismissListener
import listeners.ScreenListener
import listeners.SecurityCodeListener
import listeners.StateAwaiter
import listeners.VehicleChangeListener
import listeners.VehicleIdListener
import results.ApiError
import api.ApiFailure
import results.ApiSuccess
import selection.OnItemSelectedListener
import app.session2.SessionManager2
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import app.base.BaseActivity2

/**
 * The type of target depends on kind. Each callback casts target to the type it expects, so a
 * callback used with the wrong kind fails with ClassCastException.
 */
class CallbackDispatcher(@JvmField var target: Any?, @JvmField val kind: Int) :
    VehicleChangeListener, VehicleIdListener, StateAwaiter, ScreenListener, VehicleDocumentsListener,
    OnItemClickListener, InputChangeListener, ActionListener, SecurityCodeListener, fq.e_2,
    ConfirmationListener, OnItemSelectedListener, oe.q_2, DismissListener, ie.g_2, t7.c_2, CancelListener {
    constructor(kind: Int) : this(createTarget(kind), kind)

    companion object {
        // Kinds not listed get an empty ArrayDeque; kind 25 gets no target at all.
        private fun createTarget(kind: Int): Any? = when (kind) {
            14 -> mq.g_2(0)
            18 -> CopyOnWriteArrayList<Any?>()
            19 -> oe.m(500L)
            25 -> null
            else -> ArrayDeque<Any?>()
        }
    }

    private fun clearState() {
    }

    fun checkSession(timestampMillis: Long) {
        val headerEvent = target as sj.p3_2
        headerEvent.W0()
        headerEvent.c1()
        val appMeasurement = headerEvent.b as sj.o1
        val startedAt = appMeasurement.e
        sj.o1.f(startedAt)
        // A timed-out session is flagged and ended before the new activity time is stored.
        if (startedAt.i1(timestampMillis)) {
            sj.o1.f(startedAt)
            startedAt.m.b(true)
            appMeasurement.p().d1()
        }
        sj.o1.f(startedAt)
        // The new activity time is stored only after the timeout test above has seen the previous
        // state.
        startedAt.q.h(timestampMillis)
        // The flag is set either by the timeout above or earlier. startSession clears it, so one
        // timeout starts one session.
        if (startedAt.m.a()) {
            startSession(timestampMillis)
        }
    }

    fun logMessage(kind: Int, tag: String, values: List<*>, condition: Boolean, takeIt: Boolean) {
        val owner: aw.a0_2 = target as sj.i1
        val measurement = owner.b as sj.o1
        val logger = measurement.f
        sj.o1.i(logger)
        // kind is 1-based. A kind of 3 (idx 2) and any value outside 1 to 5 fall through to
        // logger.m.
        val idx = kind - 1
        val takeIt2: sj.w0_2 = when (idx) {
            0 -> logger.n
            1 -> if (condition) logger.h
            else if (takeIt) logger.g
            else logger.i
            3 -> logger.o
            4 -> if (condition) logger.k
            else if (takeIt) logger.j
            else logger.l
            else -> logger.m
        }

        // Only up to three values are passed. With zero or more than three, only the tag is logged
        // and the values are dropped. d takes the tag first, while b and c take it last.
        when (values.size) {
            1 -> takeIt2.b(values[0], tag)
            2 -> takeIt2.c(values[0], values[1], tag)
            3 -> takeIt2.d(tag, values[0], values[1], values[2])
            else -> takeIt2.a(tag)
        }
    }

    override fun x(input: oe.v): oe.p_2 = oe.b_2(target as Resources, oe.z_2.b)

    override fun d(): Any {
        val byteBuffer = target as ByteBuffer
        (byteBuffer as Buffer).position(0)
        return byteBuffer
    }

    fun checkForegroundSession() {
        val headerEvent = target as sj.p3_2
        headerEvent.W0()
        val appMeasurement = headerEvent.b as sj.o1
        val startedAt = appMeasurement.e
        sj.o1.f(startedAt)
        // The current time is read again below, so the two readings may differ slightly.
        if (startedAt.i1(System.currentTimeMillis())) {
            val sessionState = appMeasurement.e
            sj.o1.f(sessionState)
            sessionState.m.b(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // An importance of 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Outside the
            // foreground only the flag is set, and checkSession starts the session later.
            if (info.importance == 100) {
                val logger = appMeasurement.f
                sj.o1.i(logger)
                logger.o.a("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    suspend fun registerClubeLead(input: String): Any? {
        // A null service gives null, not an ApiFailure. Callers must handle three outcomes.
        val service = target as ClubeApi?
        val errorParser = fj.u_2(22)
        if (service == null) {
            return null
        }
        return try {
            val response = service.sendLead(ClubeLeadRequest(input)) as retrofit2.Response<*>
            // Only 200 counts as success; any other status, including other 2xx codes, becomes an
            // ApiFailure carrying the response.
            if (response.raw().code == 200) {
                ApiSuccess(null, response.raw().code)
            } else {
                ApiFailure(ApiError(errorParser, response, null))
            }
        } catch (e: Throwable) {
            // Any exception thrown by the call becomes an ApiFailure with no response.
            ApiFailure(ApiError(errorParser, null, e))
        }
    }

    fun sendSecondaryToggle(enabled: Boolean) {
        try {
            val delegate = target as oj.d_2
            val parcel = delegate.e0()
            parcel.writeInt(if (enabled) 1 else 0)
            // The three toggle calls differ only in the int written and the code passed to h0. A
            // RemoteException is rethrown wrapped, never swallowed.
            delegate.h0(parcel, 3)
        } catch (e: RemoteException) {
            throw androidx.fragment.app.i0_2(15, e)
        }
    }

    fun sendPrimaryToggle(enabled: Boolean) {
        try {
            val delegate = target as oj.d_2
            val parcel = delegate.e0()
            parcel.writeInt(if (enabled) 1 else 0)
            delegate.h0(parcel, 2)
        } catch (e: RemoteException) {
            throw androidx.fragment.app.i0_2(15, e)
        }
    }

    fun sendEnabledFlag() {
        try {
            val delegate = target as oj.d_2
            val parcel = delegate.e0()
            parcel.writeInt(1)
            delegate.h0(parcel, 8)
        } catch (e: RemoteException) {
            throw androidx.fragment.app.i0_2(15, e)
        }
    }

    fun loadCachedResult(): pd.f_2? {
        val messaging = target as com.google.firebase.messaging.n_2
        val store = messaging.e as pd.d_2
        // Both calls run under the store's lock, so g(true) and the lookup are not interleaved
        // with other code that locks on the same store.
        val entry: pd.b_2? = synchronized(store) {
            messaging.g(true)
            store.k((messaging.c as pd.a_2).a)
        }
        // Returns null when the store has no entry for the key.
        return if (entry != null) pd.f_2(entry) else null
    }

    override fun awaitState(continuation: md.h_2?): Any? {
        val state = (target as nd.l_2).b
        return hv.y_2.o(hv.s0_2(state, 2), continuation)
    }

    override fun n(s: String, barcodeFormat: fq.a_2, w: Int, h: Int): iq.b_2 {
        if (barcodeFormat == fq.a_2.UPC_A) {
            // A UPC-A code is an EAN-13 code with a leading zero, so "036000291452" is encoded as
            // "0036000291452". Every other format is rejected below.
            return (target as mq.g_2).n("0$s", fq.a_2.EAN_13, w, h)
        }
        throw IllegalArgumentException("Can only encode UPC-A, but got " + barcodeFormat)
    }

    override fun matches2(input: String, name: String): Boolean {
        val activity = target as CreatePaymentMethodActivity
        val card = CardBrand.fromNumber(activity.cardNumberInput.text)
        // American Express uses a four-digit security code, other brands three.
        return if (card == CardBrand.AMERICAN_EXPRESS) {
            // Focus moves on only when the code has the exact length.
            val isValid = name.length == 4
            if (isValid) {
                activity.nextInput.requestFocus()
            }
            isValid
        } else {
            val isValid = name.length == 3
            if (isValid) {
                activity.nextInput.requestFocus()
            }
            isValid
        }
    }

    override fun onStrings(s: String, b: String, c: String) {
        val d = target as VehicleFormActivity
        d.showProgress()
        if (d.vehicle == null) d.vehicle = SessionManager2.getSelectedVehicle(d)
        d.setLoading(true)
        // The update event is only posted when the vehicle has an id. It is kept on the activity
        // as well as posted.
        if (d.vehicle?.id != null) {
            d.vehicle?.renavam = s
            d.vehicle?.state = c
            d.vehicle?.ownersDocument = b
            // VehicleBody takes (s, c, b), the renavam, state and owner's document, which is a
            // different order from the parameters.
            val body = VehicleBody(s, c, b)
            d.updateVehicleEvent = VehicleBodyHolder(d.vehicle?.id, body)
            org.greenrobot.eventbus.EventBus.getDefault().post(d.updateVehicleEvent)
        }
    }

    override fun onReset() {
        when (kind) {
            // Kind 3 tracks no screen. Every other kind must hold a VehicleTaxesDashboardActivity.
            3 -> {
            }
            else -> {
                val activity: BaseActivity2 = target as VehicleTaxesDashboardActivity
                AnalyticsTracker.getInstance(activity).trackScreen(activity, activity.screenName)
            }
        }
    }

    override fun onIdSelected(id: Long?) {
        when (kind) {
            // Kind 3 and kind 12 have their own activities; every other kind is treated as
            // BookingAvailabilityActivity.
            3 -> (target as EstaparPayScanTicketActivity).onVehicleIdSelected(id)
            12 -> (target as VehicleTaxesDashboardActivity).onVehicleIdSelected(id)
            else -> (target as BookingAvailabilityActivity).onVehicleIdSelected(id)
        }
    }

    override fun onAction() {
        kc.g_2.g()
    }

    override fun onCancel() {
        when (kind) {
            3 -> (target as EstaparPayScanTicketActivity).onSelectionCanceled()
            12 -> (target as VehicleTaxesDashboardActivity).onSelectionCanceled()
            else -> (target as BookingAvailabilityActivity).onSelectionCanceled()
        }
    }

    fun startSession(timestampMillis: Long) {
        val headerEvent = target as sj.p3_2
        headerEvent.W0()
        val appMeasurement = headerEvent.b as sj.o1
        // Nothing is stored or logged when a() is false, and the start flag stays as it was.
        if (appMeasurement.a()) {
            val startedAt = appMeasurement.e
            sj.o1.f(startedAt)
            startedAt.q.h(timestampMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = appMeasurement.f
            sj.o1.i(logger)
            logger.o.b(elapsedRealtime, "Session started, time")
            // The session id is the timestamp in whole seconds: 1700000000123 ms gives 1700000000.
            val sessionId = timestampMillis / 1000L
            val events = appMeasurement.m
            sj.o1.h(events)
            // The "_sid" value is recorded before the "_s" event is logged, so the event follows
            // the new id.
            events.j1(timestampMillis, sessionId, "auto", "_sid")
            sj.o1.f(startedAt)
            startedAt.r.h(sessionId)
            startedAt.m.b(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            sj.o1.h(events)
            events.g1(timestampMillis, bundle, "auto", "_s")
            val referrer = startedAt.w.u()
            // The "_ssr" event is only logged when the referrer is not null or empty.
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                sj.o1.h(events)
                events.g1(timestampMillis, referrerBundle, "auto", "_ssr")
            }
        }
    }

    override fun a() {
    }

    override fun onVehicleChanged(vehicle: Vehicle?) {
        when (kind) {
            3 -> {
                val activity = target as EstaparPayScanTicketActivity
                activity.vehicle = vehicle
                activity.getVehicleSelector().bind(activity.vehicle)
            }
            12 -> {
                val activity = target as VehicleTaxesDashboardActivity
                activity.vehicle = vehicle
                activity.loadData(true)
            }
            else -> {
                val activity = target as BookingAvailabilityActivity
                val selected = SessionManager2.getSelectedVehicle(activity)
                activity.vehicle = selected
                activity.loadData(true)
            }
        }
    }

    override fun f() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun g(code: Int, data: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors, with data cast to Throwable, so data must be a
        // Throwable or null. Unknown codes log an empty message. The result code is set in every
        // case.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun onItemClick(view: View, adapter: BaseListAdapter, position: Int) {
        when (kind) {
            6 -> {
                if (view.id == R.id.add_button) {
                    val activity = target as PaymentMethodsEditActivity
                    activity.openAddCard()
                }
            }
            else -> {
                val activity = target as SelectPaymentCardActivity
                if (view.id == R.id.add_button) {
                    activity.openAddCard()
                    if (activity.vehicle == null) {
                        activity.vehicle = SessionManager2.getSelectedVehicle(activity)
                    }
                    val vehicle = activity.vehicle
                    val plate = vehicle?.registrationPlate
                    val bundle = Bundle()
                    bundle.putString("event_parameter_1", activity.origin)
                    bundle.putString("event_parameter_2", plate)
                    // The third parameter is always sent empty, and the plate is null when no
                    // vehicle is selected.
                    bundle.putString("event_parameter_3", "")
                    AnalyticsTracker.getInstance(activity).logEvent(bundle, "add_card")
                }
            }
        }
    }

    override fun onItemSelected(view: View, comparable: br.com.dormerix.zonaazul.model.Comparable) {
        val vehicle = comparable as Vehicle
        val activity = target as VehicleModelValueActivity
        activity.selectedVehicle = vehicle
        activity.currentVehicle = vehicle
        // Choosing a vehicle restarts the flow at step 1 with a fresh price request.
        activity.step = 1
        activity.priceBody = VehiclePriceBody(vehicle.versionId, vehicle.year)
        activity.loadData(true)
    }

    override fun onConfirm(confirmed: Boolean) {
        val activity = target as PixPaymentActivity
        // The cancel flag is set even when the user declines.
        activity.cancelRequested = true
        val screen = AnalyticsTracker.getString(null, R.string.screen_pix_cancel, activity)
        if (!confirmed) {
            AnalyticsTracker.getInstance(activity).trackEvent(screen, "alerta", "click", "cancelar", activity.origin, false)
            return
        }
        activity.showProgress()
        AnalyticsTracker.getInstance(activity).trackEvent(screen, "alerta", "click", "sim", activity.origin, false)
        // The cancel request sent depends on the category of the order being paid.
        if (activity.order?.category?.let { it.contains("TAG", false) } == true ||
            activity.category?.let { it.contains("TAG", false) } == true
        ) {
            activity.tagOrderCancelRequest = TagIdAmount(activity.order?.category, activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.tagOrderCancelRequest)
            return
        }
        if (activity.order?.category == "BALANCE") {
            activity.balanceCancelEvent = CancelBalanceOrderEvent(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.balanceCancelEvent)
            return
        }
        // A CORPORATE cancel uses the external reference and falls back to the order id when that
        // is null.
        if (activity.order?.category == "CORPORATE" || activity.category == "CORPORATE") {
            activity.corporateCancelEvent =
                CancelCorporateOrderEvent(activity.order?.externalReference ?: activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.corporateCancelEvent)
            return
        }
        val taxCategory = activity.order?.category
        if (taxCategory == "IPVA" || taxCategory == "FINES" || taxCategory == "LICENSING" || taxCategory == "CRLV") {
            // The path is the lower-cased category, with FINES mapped to "tickets": "IPVA" gives
            // "ipva".
            val type = if (activity.order?.category == "FINES") "tickets" else activity.order?.category
            val path = type?.lowercase(Locale.getDefault())
            activity.vehicleDebtCancelEvent = CancelVehicleDebtOrderEvent(path, activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.vehicleDebtCancelEvent)
            return
        }
        if (activity.order?.category == "FINE_APPEAL") {
            activity.fineAppealCancelRequest = EntityId(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.fineAppealCancelRequest)
            return
        }
        if (activity.order?.category == "CHARGEBACK") {
            // CHARGEBACK, MICRO_INSURANCE and REGULARIZATION require a non-null order id and throw
            // otherwise.
            activity.chargebackCancelRequest = LongValueWrapper(activity.order?.id!!)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.chargebackCancelRequest)
            return
        }
        if (activity.order?.category == "MICRO_INSURANCE") {
            activity.microInsuranceCancelEvent = CancelMicroInsuranceOrderEvent(activity.order?.id!!)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.microInsuranceCancelEvent)
            return
        }
        if (activity.order?.category == "REGULARIZATION") {
            activity.regularizationCancelEvent = CancelRegularizationOrderEvent(activity.order?.id!!)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.regularizationCancelEvent)
            return
        }
        if (activity.order?.category == "PARKING") {
            activity.parkingCancelEvent = CancelParkingOrderEvent(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.parkingCancelEvent)
            return
        }
        if (activity.order?.category == "PREBOOKING") {
            activity.prebookingCancelEvent = CancelPrebookingOrderEvent(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.prebookingCancelEvent)
            return
        }
        if (activity.order?.category == "UNIVATES") {
            activity.univatesCancelEvent = CancelUnivatesOrderEvent(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.univatesCancelEvent)
            return
        }
        if (activity.order?.category == "MONTHLY_PARKING") {
            activity.monthlyParkingCancelEvent = CancelMonthlyParkingOrderEvent(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.monthlyParkingCancelEvent)
            return
        }
        if (activity.order?.category == "FUEL") {
            activity.fuelCancelRequest = UserIdRequest(activity.order?.id)
            org.greenrobot.eventbus.EventBus.getDefault().post(activity.fuelCancelRequest)
            return
        }
        // Any other or missing category gets the generic cancel event.
        activity.orderCancelEvent = CancelOrderEvent(activity.order?.id)
        org.greenrobot.eventbus.EventBus.getDefault().post(activity.orderCancelEvent)
    }

    override fun onDismiss() {
        (target as ParkingAccessCheckoutActivity).onBackPressedDispatcher.onBackPressed()
    }

    override fun onInputChanged(text: String, inputId: Int, value: String, focused: Boolean) {
        val activity = target as InsurerRequestQuoteActivity
        // Eight characters completes the zip code, so focus moves to the number input.
        if (inputId == R.id.input_zip_code && text.length == 8) {
            activity.zipCodeInput.clearFocus()
            activity.numberInput.requestFocus()
        }
        // The button state is recomputed on every change, so it turns off again if either input
        // becomes invalid.
        val enabled = activity.zipCodeInput.isValid && activity.numberInput.isValid
        activity.binding.continueButton.isEnabled = enabled
    }
}
