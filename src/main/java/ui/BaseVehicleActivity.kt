package ui

import android.content.Intent
import app.base.BaseActivity2
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.activity.VehicleListActivity
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.Vehicle

/**
 * A screen about one of the user's vehicles: it keeps the chosen vehicle and reloads its data
 * (refreshData) when another one is chosen.
 */
abstract class BaseVehicleActivity : BaseActivity2() {
    @JvmField
    var vehicleSelected: Vehicle? = null

    /** A vehicle chosen while the screen could not take it yet; cleared when one is selected. */
    @JvmField
    var pendingVehicle: Vehicle? = null

    /** The vehicle's saved insurer, once loaded. */
    @JvmField
    var insurer: Insurer? = null

    /** The screen was opened from the car valuation, which opens again once the insurer is known. */
    @JvmField
    var carValuation: Boolean = false

    /** Opens url in the app's web view, with the user's data for the vehicle. */
    fun openUrl(url: String?, title: String?, vehicle: Vehicle?, forceWeb: Boolean) =
        openWebView(url, title, vehicle, forceWeb)

    /** The forward transition after starting another screen. */
    fun afterStartActivity() = animateForwardTransition()

    /** Loads the screen's data for [vehicleSelected], with the loading view when [isProgress]. */
    abstract fun refreshData(isProgress: Boolean)

    /** Ends a load: hides the loading view (screens also redraw what the load changed). */
    open fun hideLoadingAndRefresh() {
        hideLoading()
    }

    fun selectVehicle(vehicle: Vehicle?) {
        vehicleSelected = vehicle
        refreshData(true)
    }

    /** A vehicle picked by id in the vehicle sheet: the saved vehicle with that id is selected. */
    fun handleVehicleId(vehicleId: Long?) {
        selectVehicle(SessionManager2.findVehicle(vehicleId, "id"))
    }

    /** The sheet asked for the whole vehicle list: the vehicles screen opens. */
    fun handleVehicleList() {
        startActivity(Intent(this, VehicleListActivity::class.java))
        animateForwardTransition()
    }
}
