package vehiclestate

import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleType
import br.com.dormerix.zonaazul.utils.DialogUtils

/**
 * The edit form: plate as typed, vehicle type, year, version, state (UF) and fuel; "" (or null)
 * when not chosen. The sheets pick the values from lists of strings (years, versions, fuels).
 */
data class VehicleEditForm(
    val plate: String = "",
    val type: VehicleType? = null,
    val year: String = "",
    val version: String = "",
    val uf: String? = null,
    val fuels: String? = null,
)

/**
 * The vehicle edit screen's state: the vehicle being edited, the vehicle types the server offers
 * (OptionListEvent) and the form. It can be saved once the plate is valid.
 */
data class VehicleEditUiState(
    val vehicle: Vehicle? = null,
    val vehicleTypes: List<VehicleType> = emptyList(),
    val form: VehicleEditForm = VehicleEditForm(),
) {
    val isSaveEnabled: Boolean
        get() = DialogUtils.isValidPlate(form.plate)
}
