package app.model.fields

import androidx.compose.runtime.Composable
import br.com.dormerix.zonaazul.model.form.FormOption

/** The CREDIT_CARD_ISSUER field of the form: one of [options] (the card brands); the answer is its id. */
class CardIssuerField(
    id: String?,
    title: String = "",
    validators: List<FieldValidator> = listOf(),
    @JvmField val options: List<FormOption>? = null,
) : FormFieldState(id, title, null, "CREDIT_CARD_ISSUER", validators) {

    @Composable
    override fun Content(form: FormState) {
        FormFieldViews.OptionRows(this, options) { setTextValue(it.id ?: "") }
    }
}
