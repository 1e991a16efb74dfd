package base

import app.base.BaseActivity2
import app.ui.widgets.VehicleCallback
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.model.Vehicle

/**
 * The vehicle sheet of the activation screen (kind 0): a vehicle picked in the sheet becomes the
 * screen's vehicle. Closing the sheet, or picking by id, changes nothing on it. (Kind 26, the older
 * TollTagDashboardActivity's sheet, is left out with that screen: see exclude.txt.)
 */
class VehicleSheetListener(private val activity: BaseActivity2, val kind: Int) : VehicleCallback {

    override fun onVehicleSelected(vehicle: Vehicle?) {
        if (activity is ActivationActivity) activity.applyVehicle(vehicle)
    }

    override fun onIdSelected(id: Long?) {}

    override fun onCancel() {}

    override fun onReset() {}
}
