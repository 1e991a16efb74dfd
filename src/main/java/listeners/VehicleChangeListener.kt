package listeners

import br.com.dormerix.zonaazul.model.Vehicle

/** Told when the vehicle selector's vehicle changed. */
fun interface VehicleChangeListener {
    fun onVehicleChanged(vehicle: Vehicle?)
}
