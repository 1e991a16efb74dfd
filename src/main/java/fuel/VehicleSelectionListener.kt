package fuel

import br.com.dormerix.zonaazul.model.Vehicle

/** Told which vehicle the fuel screens' vehicle picker selected (null: none). */
interface VehicleSelectionListener {
    fun onVehicleSelected(vehicle: Vehicle?)
}
