package app.model.fields

import androidx.compose.runtime.Composable
import br.com.dormerix.zonaazul.model.form.FormOption

/** A RADIO field of the form: one of [options]; the answer is the picked option's id. */
class CaptionContent(
    id: String?,
    title: String = "",
    key: String? = null,
    validators: List<FieldValidator> = listOf(),
    @JvmField val options: List<FormOption>? = null,
) : FormFieldState(id, title, key, "RADIO", validators) {

    @Composable
    override fun Content(form: FormState) {
        FormFieldViews.OptionRows(this, options) { setTextValue(it.id ?: "") }
    }
}
