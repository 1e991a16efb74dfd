package app.model.fields

import androidx.compose.runtime.Composable
import br.com.dormerix.zonaazul.model.form.VehicleModelValue

/**
 * The VEHICLE_MODEL field of the form: a row that opens the model search through [onNumberCLick];
 * the picked model (VehicleModelValue) is the field's value.
 */
class TooltipContent(
    id: String?,
    title: String = "",
    value: Any? = null,
    @JvmField val onNumberCLick: ((String) -> Any?)? = null,
    validators: List<FieldValidator> = listOf(),
) : FormFieldState(id, title, null, "VEHICLE_MODEL", validators) {

    init {
        setComplexValue(value)
    }

    @Composable
    override fun Content(form: FormState) {
        val model = complexValue()
        val shown = if (model is VehicleModelValue) listOfNotNull(model.brand, model.model ?: model.name, model.version).joinToString(" ") else model?.toString() ?: ""
        FormFieldViews.PickerRow(this, shown) {
            onNumberCLick?.invoke(textValue())
        }
    }
}
