package listeners

import android.content.Intent
import android.view.View
import app.api.callback.FuelControlRequest
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlGasStationListActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlResumeActivity
import br.com.dormerix.zonaazul.model.FuelControlBody
import br.com.dormerix.zonaazul.model.FuelType
import org.greenrobot.eventbus.EventBus

/**
 * The fuel control summary's buttons: 0 help; 1 the station, picked on the station list (its answer
 * comes back to the summary, STATION_REQUEST); 2 sends the fueling (POST fuel-control) with the
 * vehicle, the station, the fuel type (the first pill) and the answers of the value and volume
 * questions.
 */
class ResumeClickListener(private val activity: FuelControlResumeActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.openHelpCenter("FUEL_CONTROL", null)
            1 -> {
                val intent = Intent(activity, FuelControlGasStationListActivity::class.java).putExtra("bundle", activity.bundle)
                activity.startActivityForResult(intent, FuelControlResumeActivity.STATION_REQUEST)
                activity.animateForwardTransition()
            }
            else -> {
                val answers = activity.answers.orEmpty().filterIsInstance<FuelType>()
                fun answer(field: String) = answers.firstOrNull { it.type == field }?.title?.replace(",", ".")?.toDoubleOrNull()
                val vehicle = activity.selectedVehicle ?: SessionManager2.getSelectedVehicle(activity)
                val body = FuelControlBody(
                    vehicleId = vehicle?.id,
                    gasStationId = activity.gasStation?.id,
                    vehicleType = vehicle?.type,
                    fuelType = answers.firstOrNull()?.type,
                    value = answer("value"),
                    volume = answer("volume"),
                )
                activity.binding.loading.show()
                activity.pendingRequest = FuelControlRequest(body)
                EventBus.getDefault().post(activity.pendingRequest)
            }
        }
    }
}
