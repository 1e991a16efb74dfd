package app.model.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import br.com.dormerix.zonaazul.model.form.FormDateRangeBody

/**
 * A DATE_RANGE field of the form: two rows, the start and the end date; a tap on either hands
 * "start" or "end" to [onFieldAction] (the screen opens its date picker for that end), and the
 * picked dates come back as the field's complex value, a [FormDateRangeBody].
 */
class DateRangeField(
    id: String?,
    title: String = "",
    key: String? = null,
    value: String? = null,
    onNumberCLick: ((String) -> Any?)? = null,
    validators: List<FieldValidator> = listOf(),
) : FormFieldState(id, title, key, "DATE_RANGE", validators, value) {

    @JvmField val onFieldAction: (String) -> Any? = onNumberCLick ?: { _: String -> null }

    @Composable
    override fun Content(form: FormState) {
        val range = complexValue() as? FormDateRangeBody
        Column {
            FormFieldViews.PickerRow(this@DateRangeField, ImageContent.shownValue(range?.startDate) ?: textValue()) {
                StartEndAction(this@DateRangeField, 0).invoke()
            }
            FormFieldViews.PickerRow(this@DateRangeField, ImageContent.shownValue(range?.endDate) ?: "") {
                StartEndAction(this@DateRangeField, 1).invoke()
            }
        }
    }
}
