package app.model.fields

import androidx.compose.runtime.Composable
import br.com.dormerix.zonaazul.model.form.FormOption

/** The CREDIT_CARD field of the form: one of [options]; the answer is the picked option's id, or the card's data once given. */
class ButtonContent(
    id: String?,
    validators: List<FieldValidator> = listOf(),
    @JvmField val options: List<FormOption>? = null,
    title: String = "",
) : FormFieldState(id, title, null, "CREDIT_CARD", validators) {

    @Composable
    override fun Content(form: FormState) {
        FormFieldViews.OptionRows(this, options) { setTextValue(it.id ?: "") }
    }
}
