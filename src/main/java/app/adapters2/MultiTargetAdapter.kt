/*
 * Routes many unrelated callback interfaces through one object whose single target field is chosen
 * by the constructor. The target can be a pool or counter, a LoggerHolder for analytics events, a
 * camera session implementation, a measurement runtime, a continuation for remote calls, or an
 * activity or DetectedFeature passed in directly. Non-empty methods cast target to the one type
 * they need, so only methods matching the constructed target can run, and any other call throws
 * ClassCastException. Analytics methods build a Bundle of fb_ keys and hand it to EventLoggerCore.
 * The purchase path and the null-method registration path wrap that call in CrashGuard.
 */
package app.adapters2

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import androidx.compose.runtime.MutableState

import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.activity.FuelDashboardActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlResumeActivity
import br.com.dormerix.zonaazul.model.FuelAnswer
import br.com.dormerix.zonaazul.model.FuelType
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBody

import app.session2.SessionManager2
import app.core.DetectedFeature
import app.core.CameraLogger

import adapters.ListenerAdapter
import bridge.EventBridge
import bundles.BundleFactory
import org.greenrobot.eventbus.EventBus
import calls.CallCallback
import calls.CallInvocation
import calls.CallResponse
import calls.RemoteCall
import camera.SessionController
import camera.SessionImplBase
import cameracompat.HandlerExecutor
import cameracompat.SessionImplApi28
import collectionutil.IterableUtils
import components.ComponentHolder
import events.EventLoggerCore
import fuel.FuelRecordListener
import fuel.VehicleSelectionListener
import futures.ResultCallback
import com.google.firebase.inject.Provider
import logging.LoggerHolder
import measurement.MeasurementApi
import numbers.DecimalParser
import platform.HostApp
import pooling.ReusableEntry
import purchases.PurchaseAutoLogging
import app.api.callback.VehicleBodyHolder
import scanning.ScannedCodeSource
import sheets.AnswersListener
import sheets.IpvaDataListener
import sheets.SheetDismissListener
import shield.CrashGuard
import store.StoreFactory
import suspension.SuspendedCall
import tracking.EventTracker
import work.CancelListener
import work.CancellableOperation

import java.math.BigDecimal
import java.util.ArrayDeque
import java.util.Currency
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

class MultiTargetAdapter : FuelRecordListener, CallCallback<Any?>, Provider<Any?>, VehicleSelectionListener,
    ScannedCodeSource, AnswersListener, IpvaDataListener, EventTracker, SheetDismissListener, ResultCallback<Any?>,
    CancelListener {

    /**
     * Assigned exactly once by whichever constructor runs; its runtime type decides which methods
     * are usable.
     */
    val target: Any

    constructor(target: Any) {
        this.target = target
    }

    /**
     * Locks this adapter rather than the deque, so pool access is only serialized when it goes
     * through this method. Key and value are cleared first, so a pooled entry keeps no references
     * to its previous contents.
     */
    @Synchronized
    fun recycle(entry: ReusableEntry) {
        entry.key = null
        entry.value = null
        (target as ArrayDeque<ReusableEntry>).offer(entry)
    }

    override fun onRecordClick(recordId: Long?) {
        (target as FuelDashboardActivity).openRecord(recordId)
    }

    override fun onAddRecordClick() {
        (target as FuelDashboardActivity).openNewRecord()
    }

    override fun identifyUser(first: String?, second: String?, third: String?, fourth: String?, enabled: Boolean) {
    }

    /**
     * Only ids are compared, so nothing changes in two cases: a vehicle with the current id, or a
     * null selection while the current vehicle has no id. Any other choice replaces the state and
     * reloads the dashboard by the new plate, which is null when vehicle is null.
     */
    override fun onVehicleSelected(vehicle: Vehicle?) {
        val fuelDashboardActivity: FuelDashboardActivity = target as FuelDashboardActivity
        val state: MutableState<Vehicle?> = fuelDashboardActivity.selectedVehicle
        val selectedId = vehicle?.id
        val current: Vehicle? = state.value
        if (selectedId != current?.id) {
            state.value = vehicle
            fuelDashboardActivity.dashboardViewModel().loadVehicle(state.value?.registrationPlate)
        }
    }

    override fun setUserProperty(name: String?, value: String?) {
    }

    override fun trackNpsStoreClick(source: String?) {
        val npsClickStore: Bundle = BundleFactory.of("source", source)
        ((target as LoggerHolder).logger as EventLoggerCore).logEvent(
            npsClickStore,
            "nps_click_store"
        )
    }

    /**
     * Builds a store from the holder's app on every call; this method keeps no instance of its
     * own.
     */
    override fun get(): Any? {
        val firebaseApp: HostApp = (target as ComponentHolder).app as HostApp
        return StoreFactory.create(firebaseApp)
    }

    /**
     * getFormat, getValueType, getRawValue and getCornerPoints read straight from the
     * DetectedFeature target with no added checks.
     */
    override fun getFormat(): Int {
        return (target as DetectedFeature).format
    }

    override fun getValueType(): Int {
        return (target as DetectedFeature).valueType
    }

    override fun onCaptured(activity: Activity?, first: String?, second: HashMap<*, *>?) {
    }

    /**
     * A null map leaves everything untouched, including the adapter refresh. Otherwise the first
     * value is parsed as the new answer and the first key names the field. For example,
     * {odometer=12345} sets the answer whose field is odometer to 12345.
     */
    override fun onAnswers(hashMap: HashMap<*, *>?) {
        val fuelControlResumeActivity: FuelControlResumeActivity = this.target as FuelControlResumeActivity
        if (hashMap != null) {
            val decimal: BigDecimal = DecimalParser.parse(
                IterableUtils.firstOf(hashMap.values).toString())
            val fuelQuestion = fuelControlResumeActivity.registerVehicleOdometerBottomSheet.fuelQuestion
            val symbol: String? = fuelQuestion?.symbol
            val fuelQuestion2 = fuelControlResumeActivity.registerVehicleOdometerBottomSheet.fuelQuestion
            val symbolAlign: String? = fuelQuestion2?.symbolAlign
            val arrayList = fuelControlResumeActivity.answers

            var fuelAnswer: FuelAnswer? = null
            // Only the first answer whose field matches is updated.
            if (arrayList != null) {
                for (element in arrayList) {
                    if (element.field == IterableUtils.firstOf(hashMap.keys)) {
                        fuelAnswer = element
                        break
                    }
                }
            }
            fuelAnswer?.answer = decimal
            var fuelType: FuelType? = null
            val arrayList2 = fuelControlResumeActivity.fuelTypes

            // Matching uses the found answer's field. If no answer matched, that field is null,
            // and only a fuel type whose type is null can match.
            if (arrayList2 != null) {
                for (event in arrayList2) {
                    if (event.type == fuelAnswer?.field) {
                        fuelType = event
                        break
                    }
                }
            }
            if (fuelType != null) {
                val sb: StringBuilder
                // A symbolAlign of "right" puts the symbol after the number, so 40 with km gives
                // "40 km". Any other value, null included, gives "km 40".
                if (symbolAlign == "right") {
                    sb = StringBuilder()
                    sb.append(decimal)
                    sb.append(" ")
                    sb.append(symbol)
                } else {
                    sb = StringBuilder()
                    sb.append(symbol)
                    sb.append(" ")
                    sb.append(decimal)
                }
                fuelType.title = sb.toString()
            }
            // The list is refreshed whenever the map is non-null, even if no answer or fuel type
            // matched.
            val fuelPickerAdapter = fuelControlResumeActivity.fuelTypeAdapter
            fuelPickerAdapter?.notifyDataSetChanged()
        }
    }

    override fun trackSpentCredits(value: Double) {
        // The content id is always CAD, and the spent amount travels as the event value rather
        // than inside the bundle.
        val bundle: Bundle = Bundle()
        bundle.putString("fb_content_id", "CAD")
        bundle.putString("fb_content_type", "product")
        ((target as LoggerHolder).logger as EventLoggerCore).logValueEvent("fb_mobile_spent_credits", value, bundle)
    }

    override fun trackInitiatedCheckout(numItems: Int, isPaymentInfoAvailable: Boolean, value: Double) {
        val bundle: Bundle = Bundle()
        bundle.putString("fb_content_id", "CAD")
        bundle.putString("fb_content_type", "product")
        bundle.putInt("fb_num_items", numItems)
        // The bundle stores the flag as an int, so it is sent as 1 or 0.
        bundle.putInt("fb_payment_info_available", if (isPaymentInfoAvailable) 1 else 0)
        bundle.putString("fb_currency", "BRL")
        ((target as LoggerHolder).logger as EventLoggerCore).logValueEvent(
            "fb_mobile_initiated_checkout",
            value,
            bundle
        )
    }

    override fun trackPurchase(
        context: Context?,
        productOrder: ProductOrder?,
        numItems: Float?,
        sku: Long?,
        first: String?,
        second: String?,
        third: String?,
        fourth: String?,
        fifth: String?,
        seventh: String?,
        eighth: String?,
        ninth: String?,
        tenth: String?,
        eleventh: String?
    ) {
        // Falls back to one item when there is no order or the order has no unit count.
        val itemCount: Int =
            if (productOrder != null && productOrder.units != null) productOrder.units!! else 1
        // first must be non-null, or !! throws. The three purchase labels listed collapse to the
        // content id CAD, and any other label passes through unchanged.
        val contentId: String = if (first!! == "CAD" ||
            first == "ATIVACAO+COMPRA" || first == "EXTENS\u00c3O+COMPRA"
        ) {
            "CAD"
        } else {
            first
        }
        // The numItems argument wins as the amount, then the order total, else 0. For example,
        // numItems null with an order total of 25.5 and 2 units logs 25.5 BRL for 2 items.
        val amount: Float = if (numItems != null) {
            numItems
        } else if (productOrder != null) {
            productOrder.total ?: 0.0f
        } else {
            0.0f
        }
        val rules = Bundle()
        rules.putString("fb_content_id", contentId)
        rules.putString("fb_content_type", "product")
        rules.putInt("fb_num_items", itemCount)
        val holder = target as LoggerHolder
        val decimal = BigDecimal(amount.toDouble())
        val currency = Currency.getInstance("BRL")
        val logger = holder.logger as EventLoggerCore
        // When CrashGuard reports the logger disabled, the bundle has already been built, but
        // nothing is logged.
        if (CrashGuard.isDisabled(logger)) {
            return
        }
        try {
            // The warning does not stop the purchase from being logged.
            if (PurchaseAutoLogging.isEnabled()) {
                Log.w(
                    EventLoggerCore.TAG,
                    "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events"
                )
            }
            logger.logPurchase(decimal, currency, rules, false)
        } catch (e: Throwable) {
            CrashGuard.handleFailure(e, logger)
        }
    }

    override fun onDismiss(bundle: Bundle?, str: String?) {
    }

    /**
     * Folds every corner point into a bounding box. For example, (10,20), (30,5) and (15,40) give
     * left 10, top 5, right 30 and bottom 40. Null corner points yield null.
     */
    override fun bounds(): Rect? {
        val code: DetectedFeature = this.target as DetectedFeature

        if (code.cornerPoints != null) {
            var left: Int = Int.MAX_VALUE
            var right = Int.MIN_VALUE
            var top = Int.MAX_VALUE
            var bottom = Int.MIN_VALUE
            var index = 0

            val currentStepPointType = code.cornerPoints
            val intilaized = currentStepPointType!!.size

            while (index < intilaized) {
                val point: Point = currentStepPointType[index]
                left = Math.min(left, point.x)
                right = Math.max(right, point.x)
                top = Math.min(top, point.y)
                bottom = Math.max(bottom, point.y)
                index++
            }
            return Rect(left, top, right, bottom)
        }
        return null
    }

    override fun onStrings(renavam: String?, ownersDocument: String?, state: String?) {
        val activity: VehicleNewIpvaActivity = this.target as VehicleNewIpvaActivity
        // Loading is shown first, before any of the checks below.
        activity.showLoading()
        // With no vehicle on the activity, the session's selected vehicle is used and mirrored
        // into vehicleState, so both hold the same vehicle.
        if (activity.vehicle == null) {
            val current: Vehicle? = SessionManager2.getSelectedVehicle(activity)
            activity.vehicle = current
            activity.vehicleState.value = current
        }
        // Only a vehicle with an id receives the new document data and an update request. The
        // request is kept on the activity, and that same object is posted to the default EventBus.
        if (activity.vehicle?.id != null) {
            activity.vehicle?.renavam = renavam
            activity.vehicle?.state = state
            activity.vehicle?.ownersDocument = ownersDocument
            val vehicleBody = VehicleBody(renavam, state, ownersDocument)
            activity.vehicleUpdateRequest = VehicleBodyHolder(activity.vehicle?.id, vehicleBody)
            EventBus.getDefault().post(activity.vehicleUpdateRequest)
        }
    }

    override fun onCanceled() {
        (target as CancellableOperation).listener.onOperationCanceled()
    }

    override fun onFailure(call: RemoteCall<Any?>, t: Throwable) {
        (target as SuspendedCall<Any?>).resumeWith(Result.failure(t))
    }

    /**
     * A successful status alone is not enough. A null body fails the continuation with a
     * KotlinNullPointerException that names the service and method from the request's
     * CallInvocation tag; that tag must be present, or !! throws. A non-successful status fails it
     * with an HttpException wrapping the response. Each path resumes the continuation exactly
     * once.
     */
    override fun onResponse(call: RemoteCall<Any?>, response: CallResponse<Any?>) {
        val continuation = target as SuspendedCall<Any?>
        if (response.raw().isSuccessful) {
            val responseBody = response.body
            if (responseBody == null) {
                val invocation: CallInvocation = call.request().tag(CallInvocation::class.java)!!
                val service: Class<*> = invocation.service
                val method = invocation.method
                val error = KotlinNullPointerException(
                    "Response from " + service.name + "." + method.name +
                        " was null but response body type was declared as non-null"
                )
                continuation.resumeWith(Result.failure(error))
                return
            }
            continuation.resumeWith(Result.success(responseBody))
            return
        }
        continuation.resumeWith(Result.failure(retrofit2.HttpException(response)))
    }

    override fun onSuccess(obj: Any?) {
    }

    override fun getRawValue(): String? {
        return (target as DetectedFeature).rawValue
    }

    override fun trackAddPaymentInfo(first: String?, isSuccessful: Boolean) {
        val addPaymentInfo: Bundle
        addPaymentInfo = Bundle()
        // Success is sent as 1 or 0, and first is stored as the content type.
        addPaymentInfo.putInt("fb_success", if (isSuccessful) 1 else 0)
        addPaymentInfo.putString("fb_content_type", first)
        ((target as LoggerHolder).logger as EventLoggerCore).logEvent(addPaymentInfo, "fb_mobile_add_payment_info")
    }

    override fun getCornerPoints(): Array<Point>? {
        return (target as DetectedFeature).cornerPoints
    }

    override fun trackScreen(activity: Activity?, screenName: String?) {
    }

    /**
     * A non-null method logs directly with the method in the bundle. A null method logs with no
     * bundle, and only that path checks CrashGuard and catches failures.
     */
    override fun trackCompleteRegistration(method: String?) {
        val holder = target as LoggerHolder
        if (method != null) {
            val completeRegistration = BundleFactory.of("fb_registration_method", method)
            (holder.logger as EventLoggerCore).logEvent(
                completeRegistration,
                "fb_mobile_complete_registration"
            )
            return
        }
        val logger = holder.logger as EventLoggerCore
        if (CrashGuard.isDisabled(logger)) {
            return
        }
        try {
            logger.logEvent(null, "fb_mobile_complete_registration")
        } catch (e: Throwable) {
            CrashGuard.handleFailure(e, logger)
        }
    }

    /**
     * Checks it is on the runtime's worker thread and does nothing when the runtime is disabled. A
     * non-empty bundle becomes a relative URI whose path is str, or auto when str is empty, with
     * one query parameter per key. For example, str "" with {source=mail} gives
     * "auto?source=mail". An empty bundle gives no URL, so neither the URL nor the timestamp is
     * stored.
     */
    fun storeTrackedUrl(bundle: Bundle, str: String) {
        val runtime: MeasurementRuntime = target as MeasurementRuntime
        val worker = runtime.worker
        val storage = runtime.storage
        MeasurementRuntime.ensureInitialized(worker)
        worker.checkOnWorkerThread()
        if (!runtime.isDisabled()) {
            val url: String?
            if (bundle.isEmpty) {
                url = null
            } else {
                val path = if (str.isEmpty()) "auto" else str
                val builder = Uri.Builder()
                builder.path(path)
                for (next in bundle.keySet()) {
                    builder.appendQueryParameter(next, bundle.getString(next))
                }
                url = builder.build().toString()
            }
            if (!TextUtils.isEmpty(url)) {
                MeasurementRuntime.ensureNotNull(storage)
                storage.trackedUrl.set(url)
                // The save time stamped here is what isCacheExpired and hasStoredValue read.
                val timestamp = storage.trackedUrlTimestamp
                timestamp.set(System.currentTimeMillis())
            }
        }
    }

    /**
     * Expired only when something was stored and the elapsed time strictly exceeds the
     * trackedUrlExpiry flag. For example, stored at 1000, now 5000 and expiry 3000 give 4000 >
     * 3000, so true; an elapsed time of exactly 3000 is still false. With nothing stored, it is
     * never expired.
     */
    fun isCacheExpired(): Boolean {
        if (hasStoredValue()) {
            val runtime: MeasurementRuntime = target as MeasurementRuntime
            val currentTimeMillis: Long = System.currentTimeMillis()
            val storage = runtime.storage
            MeasurementRuntime.ensureNotNull(storage)
            if (currentTimeMillis - storage.trackedUrlTimestamp.get() >
                runtime.config.getLong(null, MeasurementFlags.trackedUrlExpiry)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * A timestamp of 0 or less counts as nothing stored.
     */
    fun hasStoredValue(): Boolean {
        val storage = (target as MeasurementRuntime).storage
        MeasurementRuntime.ensureNotNull(storage)
        return storage.trackedUrlTimestamp.get() > 0L
    }

    /**
     * target is assigned before the ListenerAdapter wrapping this adapter is registered, so
     * callbacks arriving through it already see the EventBridge.
     */
    constructor(api: MeasurementApi, eventBridge: EventBridge) {
        target = eventBridge
        val listener: ListenerAdapter = ListenerAdapter(this, 1)
        (api.client as com.google.android.gms.internal.measurement.l1_2).f(listener)
    }

    /**
     * Under the session lock the opener is always stopped. The session is closed only when its
     * state ordinal is 4, 5 or 6 and the failure is not a cancellation, so cancelled opens are
     * stopped without closing.
     */
    override fun onFailure(t: Throwable) {
        val session = target as SessionController
        synchronized(session.lock) {
            session.opener.stop()
            val ordinal: Int = session.state.ordinal
            if ((ordinal == 4 || ordinal == 5 || ordinal == 6) && t !is CancellationException) {
                CameraLogger.warn("CaptureSession", "Opening session with fail " + session.state, t)
                session.finishClose()
            }
        }
    }

    constructor(context: Context) {
        target = LoggerHolder(context, 2)
    }

    /**
     * From API 28 the session implementation is built with a null second argument. Older releases
     * wrap the handler in a HandlerExecutor for SessionImplBase.
     */
    constructor(cameraCaptureSession: CameraCaptureSession?, handler: Handler?) {
        target = if (Build.VERSION.SDK_INT >= 28) {
            SessionImplApi28(cameraCaptureSession, null)
        } else {
            SessionImplBase(cameraCaptureSession, HandlerExecutor(handler))
        }
    }

    // kind 11 holds a counter; any other kind holds a pool of reusable entries
    constructor(kind: Int) {
        // An instance built with 11 holds an AtomicInteger, so recycle throws ClassCastException
        // on it. Every other kind starts with an empty deque.
        target = when (kind) {
            11 -> AtomicInteger(0)
            else -> ArrayDeque<ReusableEntry>(0)
        }
    }

}
