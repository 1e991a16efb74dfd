package vehicleregister

import androidx.lifecycle.ViewModel
import br.com.dormerix.zonaazul.model.VehicleType
import br.com.dormerix.zonaazul.utils.DialogUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import vehicleform.FormField
import vehicleform.PlateField
import vehicleform.YearField

/** What the register form holds: the plate as typed, the vehicle type and the year ("" for none). */
data class VehicleRegisterForm(
    val plate: String = "",
    val type: VehicleType? = null,
    val year: String = "",
)

/**
 * The register screen's state: the form, and the vehicle types the server offers (brands, as the
 * screen names them). The form can be sent once its plate is a valid plate.
 */
data class VehicleRegisterViewState(
    val form: VehicleRegisterForm = VehicleRegisterForm(),
    val brands: List<VehicleType> = emptyList(),
) {
    val canSubmit: Boolean
        get() = DialogUtils.isValidPlate(form.plate)
}

/** Keeps the register form across recreation and hands its state to the screen as a flow. */
class VehicleRegisterViewModel : ViewModel() {

    private val mutableState = MutableStateFlow(VehicleRegisterViewState())
    val state: StateFlow<VehicleRegisterViewState> = mutableState

    fun updateField(value: String, field: FormField) {
        mutableState.update {
            when (field) {
                PlateField -> it.copy(form = it.form.copy(plate = value.uppercase()))
                YearField -> it.copy(form = it.form.copy(year = value))
            }
        }
    }

    /** The vehicle type chosen in the type sheet. */
    fun setVehicleType(type: VehicleType) {
        mutableState.update { it.copy(form = it.form.copy(type = type)) }
    }

    /** The vehicle types of the options request (OptionListEvent.options). */
    fun setOptions(owners: List<*>?) {
        mutableState.update { it.copy(brands = owners.orEmpty().filterIsInstance<VehicleType>()) }
    }
}
