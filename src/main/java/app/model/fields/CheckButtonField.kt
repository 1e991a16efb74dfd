package app.model.fields

import androidx.compose.runtime.Composable
import br.com.dormerix.zonaazul.model.form.FormOption

/**
 * A ROUNDED_CHECK_BUTTON field of the form: one of [options], picked again to clear it; the answer is
 * the picked option's id, and whether one is picked goes to [onNumberCLick] (the screen's checkbox
 * values, which other fields' visibility rules read).
 */
class CheckButtonField(
    id: String?,
    title: String = "",
    validators: List<FieldValidator> = listOf(),
    key: String? = null,
    @JvmField val options: List<FormOption>? = null,
    @JvmField val onNumberCLick: ((Boolean) -> Any?)? = null,
) : FormFieldState(id, title, key, "ROUNDED_CHECK_BUTTON", validators) {

    @Composable
    override fun Content(form: FormState) {
        FormFieldViews.OptionRows(this, options) {
            val picked = textValue() != it.id
            setTextValue(if (picked) it.id ?: "" else "")
            onNumberCLick?.invoke(picked)
        }
    }
}
