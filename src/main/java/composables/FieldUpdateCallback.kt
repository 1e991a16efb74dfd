/*
 * Writes one input value into one field of the form through ItemState.updateField, with kind
 * choosing both the field and how the value is converted first.
 */
package composables

import app.form.ItemState
import app.form.VehicleForm

internal class FieldUpdateCallback(
    private val form: ItemState,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a non-null String, and any other input throws at this cast.
                val value = input as String
                form.updateField(value, VehicleForm::renavam)
            }
            1 -> {
                val value = input as Boolean
                // The Boolean is stored as text, so true becomes "true".
                form.updateField(if (value) "true" else "false", VehicleForm::hasInsurance)
            }
            else -> {
                // Every kind other than 0 or 1 comes here, and a null input is written as an empty
                // string.
                val value = input as String?
                form.updateField(
                    value = value ?: "",
                    field = VehicleForm::registrationPlate
                )
            }
        }
    }
}
