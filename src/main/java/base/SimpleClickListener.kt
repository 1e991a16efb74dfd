package base

import android.view.View
import br.com.dormerix.zonaazul.activity.VehicleTaxesDashboardActivity

/**
 * Buttons of the taxes dashboard: 0 (app bar help) opens the help center on the taxes category,
 * 1 (footer) registers another vehicle (answer 205 reloads the debts), 2 (the vehicle section's
 * select button) opens the vehicle sheet.
 */
class SimpleClickListener(private val activity: VehicleTaxesDashboardActivity, private val id: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            0 -> activity.openHelpCenter("TAXES", null)
            1 -> activity.openVehicleRegister()
            else -> activity.vehicleSheet?.open()
        }
    }
}
