package api

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import adapters.FormInputListener
import app.base.BaseActivity2
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlySelectCarActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlDashboardActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlDetailActivity
import br.com.dormerix.zonaazul.model.Fueling

/**
 * Results and list taps of the parking access dashboard (1), the monthly parking car choice (10) and
 * the fuel control dashboard (21). A screen started through the launcher of 1 that comes back
 * with RESULT_OK hands its result to this screen's caller and closes it, as the app's other
 * forwarding screens do; any other result leaves the screen as it is (it reloads when it starts
 * again). 10: a vehicle registered from the car choice (RESULT_OK) is read back into its list with
 * the session's others. 21: a fueling of the history opens its detail for the selected vehicle
 * (request 205, which answers with the vehicle).
 */
class ActivityResultHandler(private val activity: BaseActivity2, private val kind: Int) :
    ActivityResultCallback<ActivityResult>, FormInputListener {

    override fun onActivityResult(result: ActivityResult) {
        if (kind == 10) {
            if (result.resultCode == Activity.RESULT_OK) {
                (activity as ParkingMonthlySelectCarActivity).vehiclesState.value = SessionManager2.getVehicles(null)
            }
            return
        }
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, result.data)
            activity.finish()
        }
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val fueling = item as? Fueling ?: return
        val screen = activity as FuelControlDashboardActivity
        val intent = Intent(screen, FuelControlDetailActivity::class.java)
        intent.putExtra("fueling", fueling)
        intent.putExtra("VEHICLE_EXTRA", screen.selectedVehicle)
        screen.startActivityForResult(intent, 205)
        screen.animateForwardTransition()
    }
}
