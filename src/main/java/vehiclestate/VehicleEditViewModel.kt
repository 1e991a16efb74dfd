package vehiclestate

import androidx.lifecycle.ViewModel
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** Keeps the vehicle edit form across recreation and hands its state to the screen as a flow. */
class VehicleEditViewModel : ViewModel() {

    private val mutableState = MutableStateFlow(VehicleEditUiState())
    val uiState: StateFlow<VehicleEditUiState> = mutableState

    /**
     * A new vehicle (the screen's extra or an edit answer) refills the form from it; new vehicle
     * types (the options request) replace the offered types. An argument left null keeps its value.
     */
    fun update(vehicle: Vehicle? = null, vehicleTypes: List<*>? = null) {
        mutableState.update { state ->
            var next = state
            if (vehicle != null) {
                next = next.copy(
                    vehicle = vehicle,
                    form = next.form.copy(
                        plate = vehicle.registrationPlate.orEmpty(),
                        year = vehicle.year?.toString().orEmpty(),
                        version = vehicle.version.orEmpty(),
                        uf = vehicle.state,
                        fuels = vehicle.fuelTypes?.firstOrNull()?.type,
                    ),
                )
            }
            if (vehicleTypes != null) {
                next = next.copy(vehicleTypes = vehicleTypes.filterIsInstance<VehicleType>())
            }
            next
        }
    }

    fun setPlate(plate: String) = mutableState.update { it.copy(form = it.form.copy(plate = plate.uppercase())) }

    fun setVehicleType(type: VehicleType?) = mutableState.update { it.copy(form = it.form.copy(type = type)) }

    fun setCurrentVehicleYear(year: Int) =
        mutableState.update { it.copy(form = it.form.copy(year = if (year > 0) year.toString() else "")) }

    fun setVehicleVersion(version: String?) = mutableState.update { it.copy(form = it.form.copy(version = version.orEmpty())) }

    fun setVehicleState(uf: String?) = mutableState.update { it.copy(form = it.form.copy(uf = uf)) }

    fun setVehicleFuel(fuel: String?) = mutableState.update { it.copy(form = it.form.copy(fuels = fuel)) }
}
