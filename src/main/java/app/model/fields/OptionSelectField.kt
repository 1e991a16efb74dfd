package app.model.fields

import androidx.compose.runtime.Composable

/**
 * A SELECT (also INSURANCE_COMPANY, INSURANCE_BONUS_CLASS) field of the form: [key] is the field's
 * id, [hint] its title, [label] its metrics name; a row that opens the screen's list or search through
 * [onNumberCLick]; the picked option comes back as the field's text or value.
 */
class OptionSelectField(
    id: String? = null,
    key: String? = null,
    @JvmField val hint: String = "",
    @JvmField val label: String? = null,
    stringValue: String? = null,
    @JvmField val onNumberCLick: ((String) -> Any?)? = null,
    validators: List<FieldValidator> = listOf(),
) : FormFieldState(id ?: key, hint, label, "SELECT", validators, stringValue) {

    @Composable
    override fun Content(form: FormState) {
        FormFieldViews.PickerRow(this, ImageContent.shownValue(complexValue()) ?: textValue()) {
            onNumberCLick?.invoke(textValue())
        }
    }
}
