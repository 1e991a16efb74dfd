package app.model.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import br.com.dormerix.zonaazul.model.form.FormOption

/**
 * The CREDIT_CARD field of the form: one of [options], if the form gives any, over the new card's
 * own inputs (number, holder's name, expiry as MMYY), kept in [childForm] under the keys that the
 * card screen tokenizes; the answer is the picked option's id, or the card's data once given.
 */
class ButtonContent(
    id: String?,
    validators: List<FieldValidator> = listOf(),
    @JvmField val options: List<FormOption>? = null,
    title: String = "",
) : FormFieldState(id, title, null, "CREDIT_CARD", validators) {
    private val children = FormState()

    private val cardInputs = listOf(
        HeaderContent("cardNumber", "Número do cartão", listOf(RequiredFieldError()), "NUMBER", KeyboardType.Number, null, "0123456789", 19),
        HeaderContent("cardholderName", "Nome impresso no cartão", listOf(RequiredFieldError()), "TEXT"),
        HeaderContent("valid", "Validade (MM/AA)", listOf(RequiredFieldError()), "NUMBER", KeyboardType.Number, "##/##", "0123456789", 4),
    )

    override fun childForm(): FormState = children

    @Composable
    override fun Content(form: FormState) {
        Column(modifier = Modifier.fillMaxWidth()) {
            FormFieldViews.OptionRows(this@ButtonContent, options) { setTextValue(it.id ?: "") }
            cardInputs.forEach { FormSingleField(screenState = children, component = it) }
        }
    }
}
