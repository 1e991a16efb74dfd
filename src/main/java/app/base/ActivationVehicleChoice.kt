package app.base

import android.content.Intent
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.activity.ActivationActivity
import br.com.dormerix.zonaazul.activity.VehicleListActivity
import br.com.dormerix.zonaazul.model.Vehicle

// The activation screen's vehicle sheet (CallbackRouter kind 0) under the names the other vehicle
// screens give these steps (ui.BaseVehicleActivity): a chosen vehicle is applied as the activation's
// vehicle; the whole list opens the vehicles screen.
fun ActivationActivity.selectVehicle(vehicle: Vehicle?) = applyVehicle(vehicle)

fun ActivationActivity.handleVehicleId(vehicleId: Long?) = applyVehicle(SessionManager2.findVehicle(vehicleId, "id"))

fun ActivationActivity.handleVehicleList() {
    startActivity(Intent(this, VehicleListActivity::class.java))
    animateForwardTransition()
}
