package app.ipva.ui

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.i0_2
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsProvider
import app.biometric.BiometricAuthFragment
import app.biometric.ShowPromptRunnable
import app.biometric.auth.AuthenticatorChecks
import app.biometric.availability.BiometricAvailability
import app.biometric.injection.BiometricInjector
import app.camera.ZoomHandler
import app.camera.info.CharacteristicsReader
import app.camera.request.RequestOptionsBuilder
import app.concurrent.LinkedNode
import app.concurrent.ListHead
import app.context.ContextHolder
import app.coroutines.ContinuationHandle
import app.dispatch.AnalyticsTracker
import app.flow.StateCell
import app.flow.StateCells
import app.holder.TargetHolder
import app.holder.listener.TargetListener
import retrofit2.Response
import app.http.CallFuture
import retrofit2.Call
import retrofit2.Callback
import javax.inject.Provider
import app.inject.factory.ValueFactory
import app.pager.PagerHolder
import app.params.ParameterSet
import app.params.ParameterValues
import app.params.build.ParameterBuilders
import app.params.encoding.EncodedValuesBuilder
import app.params.encoding.UrlEncoding
import app.codec.ProtoWriter
import app.registry.DefinitionStore
import app.registry.definition.Definition
import app.repository.RemoteSource
import app.repository.Repository
import app.repository.local.LocalStore
import app.security.CryptoHandle
import app.flow.BalanceState
import app.store.DataState
import app.store.FinalState
import app.store.ReadErrorState
import app.store.UninitializedState
import app.tracking.EventLogger
import app.ui.widgets.DismissListener
import app.ui.widgets.SheetActionListener
import app.ui.widgets.VehicleCallback
import androidx.core.os.bundleOf
import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlDashboardActivity
import br.com.dormerix.zonaazul.activity.parking.regularize.RegularizeActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.y0_2
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference

/**
 * Callback shared by several screens and services: [kind] selects the behaviour and [target] holds the object it works on.
 */
class CallbackAdapter(
    var target: Any?,
    val kind: Int
) : VehicleCallback, Callback<Any?>, AccessibilityViewCommand, AnalyticsProvider, DismissListener, EventLogger,
    ZoomHandler, SheetActionListener, ParameterValues, ValueFactory {

    /**
     * Builds kind 19 around the holder. The listener is not kept.
     */
    constructor(holder: TargetHolder, listener: TargetListener) : this(holder, 19)

    /**
     * Only kinds 9 and 11 create their own target here. For any other kind target stays null, so
     * methods that cast it to a non-null type throw.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            9 -> target = ProtoWriter(15)
            11 -> target = StateCells.create(UninitializedState)
        }
    }

    /**
     * Kind 18 holds the FirebaseAnalytics instance that every logging method casts target to.
     */
    constructor(context: Context) : this(null, 18) {
        Handler(Looper.getMainLooper())
        val instance = FirebaseAnalytics.getInstance(context)
        target = instance
        val measurement = instance.a
        // Turns analytics collection on.
        measurement.c(y0_2(measurement, true))
        WeakReference(context)
    }

    override fun reset() {}

    /**
     * Kind 0 acts only when the selected id differs from the current one. It clears disclaimer and
     * checkout step before requesting debits. Kinds 12 and 13 always apply the vehicle, and every
     * other kind is treated as TagDashboardActivity.
     */
    override fun onVehicleSelected(vehicle: Vehicle?) {
        when (kind) {
            0 -> {
                val activity = target as VehicleNewIpvaActivity
                if (vehicle?.id != activity.vehicle?.id) {
                    activity.vehicle = vehicle
                    val state = activity.vehicleState
                    state.value = vehicle
                    activity.disclaimerText = null
                    activity.checkoutStep = null
                    activity.requestVehicleDebits(true)
                }
            }
            12 -> {
                val activity = target as FuelControlDashboardActivity
                activity.vehicle = vehicle
                activity.onConnectivityChanged(true)
            }
            13 -> {
                val activity = target as RegularizeActivity
                // The order is cleared before the vehicle is assigned.
                activity.also { it.order.value = null }.vehicle = vehicle
                activity.vehicleState.value = vehicle
                activity.onConnectivityChanged(true)
            }
            else -> {
                val activity = target as TagDashboardActivity
                // The comparison is against the value in vehicleState, and it treats two null ids
                // as the same vehicle.
                if (vehicle?.id != (activity.vehicleState.value as Vehicle?)?.id) {
                    activity.selectVehicle(vehicle, false)
                }
            }
        }
    }

    /**
     * Uses the same kind-to-activity mapping as onVehicleSelected.
     */
    override fun onIdSelected(id: Long?) {
        when (kind) {
            0 -> (target as VehicleNewIpvaActivity).resolveVehicleAndEdit(id)
            12 -> (target as FuelControlDashboardActivity).resolveVehicleAndEdit(id)
            13 -> (target as RegularizeActivity).resolveVehicleAndEdit(id)
            else -> (target as TagDashboardActivity).resolveVehicleAndEdit(id)
        }
    }

    override fun onCancel() {
        when (kind) {
            0 -> (target as VehicleNewIpvaActivity).onCancel()
            12 -> (target as FuelControlDashboardActivity).onCancel()
            13 -> (target as RegularizeActivity).onCancel()
            else -> (target as TagDashboardActivity).onCancel()
        }
    }

    override fun onDismiss() {
        (target as FuelingCodeActivity).onBackPressed()
    }

    override fun logInteraction(screenName: String?, eventCategory: String?, eventAction: String?, eventLabel: String?, eventNoInteraction: Boolean) {
        val bundle = Bundle()
        bundle.putString("screenName", screenName)
        bundle.putString("eventCategory", eventCategory)
        bundle.putString("eventAction", eventAction)
        bundle.putString("eventLabel", eventLabel)
        // eventValue is always sent as "0".
        bundle.putString("eventValue", 0.toString())
        bundle.putString("eventNoInteraction", if (eventNoInteraction) "true" else "false")
        (target as FirebaseAnalytics).a(bundle, "Interaction")
    }

    /**
     * The method key is left out when method is null.
     */
    override fun logSignUp(method: String?) {
        val target = target as FirebaseAnalytics
        val bundle = Bundle()
        if (method != null) {
            bundle.putString("method", method)
        }
        target.a(bundle, "sign_up")
    }

    override fun getMinZoom(): Float = 1.0f

    override fun logScreen(activity: Activity?, action: String?) {
        logScreenView(activity, action, null)
    }

    override fun logAddPaymentInfo(action: String?, type: Boolean) {
        (target as FirebaseAnalytics).a(bundleOf("content_type" to action), "add_payment_info")
    }

    override fun p(view: View): Boolean {
        val pager = view as ViewPager2
        val target = target as PagerHolder
        val nextItem = pager.currentItem + 1
        val hostPager = target.pager
        if (hostPager.r) hostPager.c(nextItem, true)
        // Returns true whether or not the page changed.
        return true
    }

    override fun getMaxZoom(): Float {
        val f = target as CharacteristicsReader
        // Null or values below 1.0 become 1.0. For example 0.5 gives 1.0 and 4.0 gives 4.0.
        val maxZoom = f.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        return if (maxZoom == null) 1.0f else if (maxZoom < 1.0f) 1.0f else maxZoom
    }

    override fun onCaptureCompleted(result: TotalCaptureResult) {}
    override fun addRequestOption(builder: RequestOptionsBuilder) {}

    /**
     * The name is stored under both "screenName" and "screen_name". Params are written afterwards,
     * so a param with the same key overwrites these.
     */
    override fun logScreenView(activity: Activity?, action: String?, params: HashMap<String, String>?) {
        val bundle = Bundle()
        bundle.putString("screenName", action)
        bundle.putString("screen_name", action)
        if (activity != null) {
            bundle.putString("screen_class", activity.localClassName)
        }
        if (params != null) {
            for ((key, value) in params) {
                bundle.putString(key, value)
            }
        }
        (target as FirebaseAnalytics).a(bundle, "screen_view")
    }

    override fun logVirtualCurrency(amount: Double) {
        (target as FirebaseAnalytics).a(Bundle().apply { putString("virtual_currency_name", "CAD"); putDouble("value", amount) }, "spend_virtual_currency")
    }

    override fun editTextField(title: Int, amount: Boolean, units: Double) {
        (target as FirebaseAnalytics).a(Bundle().apply { putString("currency", "BRL"); putDouble("value", units) }, "begin_checkout")
    }

    override fun logPurchase(context: Context?, order: ProductOrder?, distance: Float?, speed: Long?, value: String, currency: String?, isAir: String?, sizeChange: String?, productCode: String?, footprint: String?, pkg: String?, batteryTimestamp: String?, isCharging: String?, isFull: String?) {
        val target = target as FirebaseAnalytics
        val build = AnalyticsTracker.buildPurchase(context, order, distance, speed, value, currency, isAir, sizeChange, productCode, footprint, pkg, batteryTimestamp, isCharging, isFull)
        // The value string decides both the currency name and whether the earn event is sent at
        // all.
        val creditCard = value == "CAD" || value == "ATIVACAO+COMPRA" || value == "EXTENSÃO+COMPRA"
        // Falls back to 1 when order or its units is null, so a null order logs value 1.0.
        val total = order?.units ?: 1
        target.a(build, "purchase")
        if (creditCard || value == "BALANCE" || value == "CORPORATE") {
            val bundle = Bundle().apply { putString("virtual_currency_name", if (creditCard) "CAD" else "BRL"); putDouble("value", total.toDouble()) }
            target.a(bundle, "earn_virtual_currency")
        }
        val sb = StringBuilder()
        // Logs every purchase parameter as key = "value" lines.
        for (key in build.keySet()) {
            sb.append(key).append(" = \"").append(build.get(key)).append("\"\n")
        }
        Log.d("GTM-purchase: ", sb.toString())
    }

    /**
     * Kind 1 completes a CallFuture, and every other kind resumes a continuation. A non-success
     * HTTP status becomes a failure built from the response. On success the body may be null.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            1 -> { if (response.raw().isSuccessful) (target as CallFuture<Any?>).complete(response.body()) else (target as CallFuture<Any?>).completeExceptionally(i0_2(response)) }
            else -> { if (response.raw().isSuccessful) (target as ContinuationHandle<Any?>).resumeWith(Result.success(response.body())) else (target as ContinuationHandle<Any?>).resumeWith(Result.failure(i0_2(response))) }
        }
    }

    /**
     * Transport failures pass the throwable through unchanged.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (kind) {
            1 -> (target as CallFuture<Any?>).completeExceptionally(t)
            else -> (target as ContinuationHandle<Any?>).resumeWith(Result.failure(t))
        }
    }

    override fun entries(): Set<*> = (ParameterBuilders.build(target as EncodedValuesBuilder) as ParameterSet).entries()

    override fun setUserProperty(source: String?, medium: String?) {
        (target as FirebaseAnalytics).b(source, medium)
    }

    override fun logNpsStoreClick(source: String?) {
        (target as FirebaseAnalytics).a(bundleOf("source" to source), "nps_click_store")
    }

    override fun resetZoom() {}

    override fun logRaw(action: Bundle, type: String) {
        (target as FirebaseAnalytics).a(action, type)
    }

    override fun get(): Any =
        when (kind) {
            // Kind 6 builds a Repository over the provided remote source, and every other kind
            // builds a LocalStore from the held context.
            6 -> Repository((target as Provider<*>).get() as RemoteSource)
            else -> LocalStore((target as ContextHolder).context as Context)
        }

    /**
     * Shows the biometric prompt through the fragment registered on the client fragment manager held in [target].
     */
    fun authenticate(promptInfo: h4_2, crypto: CryptoHandle?) {
        if ((0xf and 0xff) == 255) {
            throw IllegalArgumentException("Crypto-based authentication is not supported for Class 2 (Weak) biometrics.")
        }
        // Below API 30 this check can reject the call with an exception before any prompt is
        // shown.
        if (Build.VERSION.SDK_INT < 30 && AuthenticatorChecks.isDeviceCredentialAllowed(15)) {
            throw IllegalArgumentException("Crypto-based authentication is not supported for device credential prior to API 30.")
        }
        // A null manager or a state that has already been saved only logs and returns, with no
        // prompt.
        val clientManager = target as FragmentManager?
        if (clientManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            return
        }
        if (clientManager.M()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
            return
        }
        val fragmentManager = target as FragmentManager
        // Reuses a fragment already registered under this tag. A new one is added only when none
        // exists.
        var fragment = fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") as BiometricAuthFragment?
        if (fragment == null) {
            fragment = BiometricAuthFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.add(fragment, "androidx.biometric.BiometricFragment")
            transaction.commitAllowingStateLoss()
            fragmentManager.executePendingTransactions()
        }
        val activity = fragment.activity
        if (activity == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
            return
        }
        val state = fragment.viewModel
        state.promptInfo = promptInfo
        state.cryptoObject = crypto
        // The override is cleared in the other branch, so text from an earlier call does not carry
        // over.
        if (fragment.usesDeviceCredentialButton()) {
            fragment.viewModel.negativeButtonTextOverride = fragment.getString(R.string.confirm_device_credential_password)
        } else {
            fragment.viewModel.negativeButtonTextOverride = null
        }
        // When the device credential button is used and canAuthenticate(255) is non-zero, the
        // device credential prompt replaces the biometric one. awaitingResult is set first.
        if (fragment.usesDeviceCredentialButton() && BiometricAvailability(BiometricInjector(activity)).canAuthenticate(255) != 0) {
            fragment.viewModel.awaitingResult = true
            fragment.launchDeviceCredentialPrompt()
            return
        }
        if (fragment.viewModel.delayingPrompt) {
            // A delayed prompt is shown 600 ms later. Otherwise it is shown immediately.
            fragment.handler.postDelayed(ShowPromptRunnable(fragment), 600L)
            return
        }
        fragment.showPrompt()
    }

    fun getState(): BalanceState =
        (target as StateCell<BalanceState>).value

    /** Replaces the held state unless the current one is newer or final. */
    fun updateState(balanceState: BalanceState) {
        val target = target as StateCell<BalanceState>
        var expect: BalanceState
        var update: BalanceState
        // This is a compare-and-set loop that retries when another thread changes the value
        // between the read and the set. Error and uninitialized states are always replaced. A
        // DataState is replaced only by a strictly higher version: with version 3 held, an
        // incoming 3 is dropped and a 4 replaces it. FinalState is never replaced.
        do {
            expect = target.value
            update = when (expect) {
                is ReadErrorState, UninitializedState -> balanceState
                is DataState -> if (balanceState.version > expect.version) balanceState else expect
                is FinalState -> expect
                else -> throw NoWhenBranchMatchedException()
            }
        } while (!target.compareAndSet(expect, update))
    }

    fun unregister(def: Definition) {
        val writer = target as ProtoWriter
        // A definition with no entry in the map leaves nothing to walk.
        val head = ((writer.unsafe as DefinitionStore).map as Map<*, *>)[def] as ListHead?
        if (head != null) {
            // Walks the node list until it comes back to its head.
            var node = LinkedNode.NEXT.get(head) as LinkedNode
            while (node != head) {
                node = node.nextNode()
            }
        }
    }

    override fun addAllValues(values: Iterable<String>, name: String) {
        // The name is encoded with false and each value with true. The values keep their order.
        val encodedName = UrlEncoding.encodeParameter(name, false)
        val encodedValues = values.map { value -> UrlEncoding.encodeParameter(value, true) }
        (target as EncodedValuesBuilder).addAllValues(encodedValues, encodedName)
    }
}
