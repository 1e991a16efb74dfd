package viewmodel

import androidx.lifecycle.ViewModel
import br.com.dormerix.zonaazul.model.Vehicle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The vehicles chosen for a monthly parking plan. The screen seeds the choice from its
 * SELECTED_VEHICLES extra and hands it on when the plan continues.
 */
class SelectCarViewModel : ViewModel() {

    private val selected = MutableStateFlow<List<Vehicle>>(emptyList())
    val selectedVehicles: StateFlow<List<Vehicle>> = selected

    fun setSelectedVehicles(vehicles: List<Vehicle>) {
        selected.value = vehicles
    }

    /**
     * A tap on a vehicle row: a chosen vehicle (same id) is dropped, another is added while fewer
     * than maxVehicles are chosen (no limit when null or not positive).
     */
    fun onVehicleSelected(vehicle: Vehicle?, maxVehicles: Int?) {
        if (vehicle == null) return
        val current = selected.value
        selected.value = when {
            current.any { it.id == vehicle.id } -> current.filterNot { it.id == vehicle.id }
            maxVehicles != null && maxVehicles > 0 && current.size >= maxVehicles -> current
            else -> current + vehicle
        }
    }
}
