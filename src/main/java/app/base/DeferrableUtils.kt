package app.base

import app.session2.SessionManager2
import app.ui.widgets.VehicleCallback
import br.com.dormerix.zonaazul.model.Vehicle

/**
 * The vehicle sheet's callback of the vehicle debit screens (kind 3): a picked vehicle's debits are
 * loaded; closing the sheet without one leaves the empty state when no vehicle is selected.
 */
class DeferrableUtils(val activity: BaseVehicleDebitsActivity, val kind: Int) : VehicleCallback {

    override fun onVehicleSelected(vehicle: Vehicle?) {
        activity.selectVehicle(vehicle)
    }

    override fun onIdSelected(id: Long?) {
        activity.selectVehicle(SessionManager2.findVehicle(id, "id"))
    }

    override fun onCancel() {
        if (activity.vehicle == null) activity.showEmptyState(true)
    }

    override fun onReset() {
        activity.selectVehicle(SessionManager2.getDefaultVehicle(activity))
    }
}
