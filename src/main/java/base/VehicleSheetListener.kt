package base

import app.base.BaseActivity2
import app.ui.widgets.VehicleCallback
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.activity.TollTagDashboardActivity
import br.com.dormerix.zonaazul.model.Vehicle

/**
 * The vehicle sheet of the activation screen (kind 0) and of the toll tag dashboard (kind 26): a
 * vehicle picked in the sheet becomes the screen's vehicle. Closing the sheet, or picking by id,
 * changes nothing on these screens.
 */
class VehicleSheetListener(private val activity: BaseActivity2, val kind: Int) : VehicleCallback {

    override fun onVehicleSelected(vehicle: Vehicle?) {
        when (activity) {
            is ActivationActivity -> activity.applyVehicle(vehicle)
            is TollTagDashboardActivity -> activity.selectVehicle(vehicle)
        }
    }

    override fun onIdSelected(id: Long?) {}

    override fun onCancel() {}

    override fun onReset() {}
}
