package ui

import app.base.BaseActivity2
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
}
