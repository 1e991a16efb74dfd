package app.model.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType
import app.coroutine.InsurerCardAddress
import app.support.ScreenLambda
import br.com.dormerix.zonaazul.model.form.InsurerAddress

/**
 * The ADDRESS field of the form: the zip code input (each new text goes to [onNumberCLick], the
 * screen's lookup; a complete zip code is also handed to [onFieldAction], the form's onShow with
 * "ADDRESS") and, once the lookup filled [address], the address card. The answer is the address.
 */
class AddressField(
    id: String?,
    title: String = "",
    validators: List<FieldValidator> = listOf(),
    @JvmField val onNumberCLick: ((String) -> Any?)? = null,
    @JvmField val onClickAction: Function2<Any?, Any?, Any?>? = null,
    onItemSelect: ScreenLambda? = null,
    @JvmField val address: MutableState<InsurerAddress?>? = null,
    key: String? = null,
) : FormFieldState(id, title, key, "ADDRESS", validators, address?.value?.cep) {

    @JvmField val onFieldAction: ScreenLambda? = onItemSelect

    override fun value(): Any? = address?.value ?: super.value()

    @Composable
    override fun Content(form: FormState) {
        Column {
            FormFieldViews.TextInput(this@AddressField, KeyboardType.Number, "#####-###", "0123456789", 8) { zip ->
                onNumberCLick?.invoke(zip)
                if (zip.length == 8) onFieldAction?.invoke(zip)
            }
            if (address?.value != null) {
                InsurerCardAddress(address.value)
            }
        }
    }
}
