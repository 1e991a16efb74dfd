package listeners

import br.com.dormerix.zonaazul.model.Vehicle

/** The vehicle selector's events: a vehicle (or its id) chosen, the list asked for, the selector shown. */
interface VehicleSelectorListener {
    fun onVehicleIdSelected(vehicleId: Long?)
    fun onVehicleListRequested()
    fun onVehicleSelected(vehicle: Vehicle?)
    fun onSelectorShown()
}
