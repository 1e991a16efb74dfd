package app.model.fields

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType

/**
 * A text input of the form (EMAIL, CPF, RG, CNH, PHONE_NUMBER, TEXT, NUMBER, RENAVAM, CHASSI,
 * ZIPCODE): the answer is the text as typed, without the [mask]'s characters; only [numberFormat]'s
 * characters are kept when it is given, at most [maxCharacters]; each new text goes to [onNumberCLick].
 */
class HeaderContent(
    id: String?,
    title: String = "",
    validators: List<FieldValidator> = listOf(),
    type: String? = null,
    val keyboardType: KeyboardType = KeyboardType.Text,
    @JvmField val mask: String? = null,
    @JvmField val numberFormat: String? = null,
    @JvmField val maxCharacters: Int? = null,
    value: String? = null,
    @JvmField val onNumberCLick: ((String) -> Any?)? = null,
    key: String? = null,
) : FormFieldState(id, title, key, type, validators, value) {

    @Composable
    override fun Content(form: FormState) {
        FormFieldViews.TextInput(this, keyboardType, mask, numberFormat, maxCharacters, onNumberCLick)
    }
}
