package app.dispatch

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.activity.RegisterUnknownModelActivity
import br.com.dormerix.zonaazul.activity.VehicleSelectYearActivity
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrand

/**
 * The unknown-model screen's submit (kind 14: its button and the keyboard's done key): with a
 * model typed, the flow goes on to the year of the [vehicle] of [brand], carrying the typed model
 * as "VEHICLE_UNKNOWN" (the year screen keeps it as the vehicle's model with versionId "unknown").
 */
class ActivityButtonHandler(
    val activity: RegisterUnknownModelActivity,
    val vehicle: Vehicle?,
    val kind: Int,
    val brand: VehicleBrand?
) : ViewCallback {

    fun onViewClick(view: View) = onViewReady(view)

    override fun onViewReady(view: View) {
        val model = activity.unknownVehicleModel?.trim()
        if (model.isNullOrEmpty()) {
            return
        }
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        val intent = Intent(activity, VehicleSelectYearActivity::class.java)
        intent.putExtra("VEHICLE_EXTRA", vehicle)
        intent.putExtra("VEHICLE_BRAND_EXTRA", brand)
        intent.putExtra("VEHICLE_UNKNOWN", model)
        intent.putExtra("ADD_VEHICLE_EXTRA", activity.addVehicle)
        activity.startActivity(intent)
        activity.animateForwardTransition()
    }
}
