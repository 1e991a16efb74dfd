/*
 * Routes callbacks from vehicle pickers, a dismissible sheet and an analytics interface to the
 * object held in target, with kind choosing the branch. The vehicle callbacks cast target to one
 * of four activities by kind (0, 12, 13, or otherwise the tag dashboard), so an adapter must be
 * built with the activity that matches its kind or the cast throws. The Context constructor sets
 * kind 18 and stores a FirebaseAnalytics instance in target. Each analytics method then casts
 * target to FirebaseAnalytics and turns its arguments into a Bundle for logEvent or
 * setUserProperty. onDismiss ignores kind and expects a FuelingCodeActivity.
 */
package app.ipva.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.analytics.AnalyticsListener
import app.dispatch.AnalyticsTracker
import app.ui.widgets.DismissListener
import app.ui.widgets.VehicleCallback
import androidx.core.os.bundleOf
import br.com.dormerix.zonaazul.activity.debits.VehicleNewIpvaActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlDashboardActivity
import br.com.dormerix.zonaazul.activity.parking.regularize.RegularizeActivity
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.model.ProductOrder
import br.com.dormerix.zonaazul.model.Vehicle
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference

/**
 * Callback shared by several screens and services: [kind] selects the behaviour and [target] holds the object it works on.
 */
class CallbackAdapter(
    var target: Any?,
    val kind: Int
) : VehicleCallback, AnalyticsListener, DismissListener {

    // (holder, listener) and (kind) constructors dropped: kinds 19, 9, 11 held a view-target holder, a proto writer and a datastore state cell (library internals)
    constructor(context: Context) : this(null, 18) {
        Handler(Looper.getMainLooper())
        // The primary constructor has already run with a null target, so only instances built
        // through this constructor can serve the analytics methods.
        val instance = FirebaseAnalytics.getInstance(context)
        target = instance
        // Turns analytics collection on.
        instance.setAnalyticsCollectionEnabled(true)
        WeakReference(context)
    }

    /**
     * Nothing to reset: the adapter keeps no state beyond target.
     */
    override fun onReset() {}

    override fun onVehicleSelected(vehicle: Vehicle?) {
        when (kind) {
            0 -> {
                val activity = target as VehicleNewIpvaActivity
                // Re-picking the same vehicle is ignored; comparing nullable ids means null
                // against null counts as the same, so picking no vehicle twice does nothing.
                if (vehicle?.id != activity.selectedVehicle?.id) {
                    // A new vehicle clears the disclaimer, sends the flow back to the Checkout
                    // step and refetches debits with true.
                    activity.selectedVehicle = vehicle
                    val state = activity.vehicle
                    state.value = vehicle
                    activity.disclaimer.value = null
                    activity.checkoutStep.value = IpvaStep.Checkout
                    activity.requestVehicleDebits(true)
                }
            }
            12 -> {
                val activity = target as FuelControlDashboardActivity
                activity.selectedVehicle = vehicle
                // The connectivity call comes after the vehicle is stored, so whatever the
                // dashboard does on reconnect sees the new vehicle.
                activity.onConnectivityChanged(true)
            }
            13 -> {
                val activity = target as RegularizeActivity
                // The pending order is cleared before the new vehicle is set on the screen.
                activity.also { it.order.value = null }.selectedVehicle = vehicle
                activity.vehicle.value = vehicle
                activity.onConnectivityChanged(true)
            }
            else -> {
                val activity = target as TagDashboardActivity
                // vehicleState is cast to a nullable Vehicle for the id check; selectVehicle runs
                // only when the id changes, with false as its second argument.
                if (vehicle?.id != (activity.vehicleState.value as Vehicle?)?.id) {
                    activity.selectVehicle(vehicle, false)
                }
            }
        }
    }

    /**
     * Each kind forwards the id to its screen's edit path; the tag dashboard is the one that goes
     * through resolveVehicleAndEdit.
     */
    override fun onIdSelected(id: Long?) {
        when (kind) {
            0 -> (target as VehicleNewIpvaActivity).openVehicleEditById(id)
            12 -> (target as FuelControlDashboardActivity).openVehicleEditById(id)
            13 -> (target as RegularizeActivity).openVehicleEditById(id)
            else -> (target as TagDashboardActivity).resolveVehicleAndEdit(id)
        }
    }

    override fun onCancel() {
        when (kind) {
            // The sheet closed without a choice: the screen only drops its loader.
            0 -> (target as VehicleNewIpvaActivity).hideLoading()
            // For the fuel dashboard the loader view on its binding is hidden directly.
            12 -> (target as FuelControlDashboardActivity).binding.loading.hide()
            13 -> (target as RegularizeActivity).hideLoading()
            else -> (target as TagDashboardActivity).onCancel()
        }
    }

    override fun onDismiss() {
        (target as FuelingCodeActivity).onBackPressed()
    }

    /**
     * Builds a single Interaction event in which every parameter is a string: eventValue is always
     * "0" and the flag becomes "true" or "false".
     */
    override fun logEvent2(screenName: String?, eventCategory: String?, eventAction: String?, eventLabel: String?, eventNoInteraction: Boolean) {
        val bundle = Bundle()
        bundle.putString("screenName", screenName)
        bundle.putString("eventCategory", eventCategory)
        bundle.putString("eventAction", eventAction)
        bundle.putString("eventLabel", eventLabel)
        bundle.putString("eventValue", 0.toString())
        bundle.putString("eventNoInteraction", if (eventNoInteraction) "true" else "false")
        (target as FirebaseAnalytics).logEvent("Interaction", bundle)
    }

    /**
     * The method key is left out when null, so sign_up is then logged with an empty bundle.
     */
    override fun logRegister(method: String?) {
        val target = target as FirebaseAnalytics
        val bundle = Bundle()
        if (method != null) {
            bundle.putString("method", method)
        }
        target.logEvent("sign_up", bundle)
    }


    /**
     * Delegates with no extra parameters.
     */
    override fun logScreenView(activity: Activity?, action: String?) {
        logScreen(activity, action, null)
    }

    /**
     * type plays no part; action becomes the content_type of add_payment_info.
     */
    override fun setFlag(action: String?, type: Boolean) {
        (target as FirebaseAnalytics).logEvent("add_payment_info", bundleOf("content_type" to action))
    }

    // p (ViewPager2 accessibility page-forward), getMaxZoom, onCaptureCompleted, addRequestOption dropped: ViewPager2 and camera zoom internals

    override fun logScreen(activity: Activity?, action: String?, params: HashMap<*, *>?) {
        // The screen name is written under both screenName and screen_name; screen_class comes
        // from the activity's local class name only when an activity is given.
        val bundle = Bundle()
        bundle.putString("screenName", action)
        bundle.putString("screen_name", action)
        if (activity != null) {
            bundle.putString("screen_class", activity.localClassName)
        }
        if (params != null) {
            // Each extra pair is cast to strings, so a key or value of another type throws; a pair
            // whose key is screen_name or screen_class overwrites the value set above.
            for ((key, value) in params) {
                bundle.putString(key as String?, value as String?)
            }
        }
        (target as FirebaseAnalytics).logEvent("screen_view", bundle)
    }

    /**
     * amount is logged as the double value of spend_virtual_currency.
     */
    override fun logRevenue(amount: Double) {
        (target as FirebaseAnalytics).logEvent("spend_virtual_currency", Bundle().apply { putString("virtual_currency_name", "CAD"); putDouble("value", amount) })
    }

    /**
     * Only units reaches the event, as its value under currency BRL.
     */
    override fun logMetric(title: Int, amount: Boolean, units: Double) {
        (target as FirebaseAnalytics).logEvent("begin_checkout", Bundle().apply { putString("currency", "BRL"); putDouble("value", units) })
    }

    /**
     * The purchase bundle from buildPurchase is logged first; certain labels in value then also
     * log earn_virtual_currency, whose value is the order's unit count, or 1 when order or units
     * is null.
     */
    override fun logPurchase(context: Context?, order: ProductOrder?, distance: Float?, speed: Long, value: String?, currency: String?, isAir: String?, sizeChange: String?, productCode: String?, footprint: String?, pkg: String?, batteryTimestamp: String?, isCharging: String?, isFull: String?) {
        val target = target as FirebaseAnalytics
        val build = AnalyticsTracker.buildPurchase(context, order, distance, speed, value, currency, isAir, sizeChange, productCode, footprint, pkg, batteryTimestamp, isCharging, isFull)
        val creditCard = value == "CAD" || value == "ATIVACAO+COMPRA" || value == "EXTENSÃO+COMPRA"
        val total = order?.units ?: 1
        target.logEvent("purchase", build)
        // The three labels checked above are tagged CAD, and BALANCE or CORPORATE are tagged BRL;
        // e.g. value "BALANCE" with order.units 3 logs 3.0 under BRL, while any other label logs
        // no second event.
        if (creditCard || value == "BALANCE" || value == "CORPORATE") {
            val bundle = Bundle().apply { putString("virtual_currency_name", if (creditCard) "CAD" else "BRL"); putDouble("value", total.toDouble()) }
            target.logEvent("earn_virtual_currency", bundle)
        }
        // Every key of the purchase bundle is written to the debug log as key = "value", one per
        // line.
        val sb = StringBuilder()
        for (key in build.keySet()) {
            sb.append(key).append(" = \"").append(build.get(key)).append("\"\n")
        }
        Log.d("GTM-purchase: ", sb.toString())
    }

    // onResponse/onFailure (Retrofit's suspend and CompletableFuture call adapters) and entries (a URL-parameter builder) dropped: library internals

    override fun logParameter(source: String?, medium: String?) {
        (target as FirebaseAnalytics).setUserProperty(source!!, medium)
    }

    /**
     * source becomes the source parameter of nps_click_store.
     */
    override fun setUserProperty(source: String?) {
        (target as FirebaseAnalytics).logEvent("nps_click_store", bundleOf("source" to source))
    }


    /**
     * type is forced non-null as the event name, so a null type throws.
     */
    override fun logAdjustEvent(action: Bundle, type: String?) {
        (target as FirebaseAnalytics).logEvent(type!!, action)
    }

    // Firebase Analytics itself is the listener here: there is no separate Crashlytics breadcrumb to log.
    override fun logCrashlyticsEvent(bundle: Bundle?) {}

    // get (an injected repository/local-store factory), authenticate (androidx.biometric's prompt), getState/updateState (a datastore's state cell), unregister and addAllValues (URL-parameter encoding) dropped: library internals
}
