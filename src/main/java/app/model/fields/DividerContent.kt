/*
 * The document field draws its number input and then its server-given sub-fields. The sub-fields
 * keep their values in their own FormState, which childForm exposes only when sub-fields exist.
 */
package app.model.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.coroutine.createFormField
import br.com.dormerix.zonaazul.model.form.FormField

/**
 * The CPF_OR_CNPJ field of the form: the document (digits only, 11 or 14) and, below it, its own
 * sub-fields ([fields]), kept in [childForm]; taps on those reach [onClickAction].
 */
class DividerContent(
    @JvmField val modifier: Modifier = Modifier,
    id: String?,
    title: String = "",
    validators: List<FieldValidator> = listOf(),
    @JvmField val fields: List<FormField>? = null,
    @JvmField val onClickAction: ((FormField, String) -> Any?)? = null,
) : FormFieldState(id, title, null, "CPF_OR_CNPJ", validators) {
    /**
     * Holds the sub-fields' values, apart from the outer form.
     */
    private val children = FormState()

    /**
     * With no sub-fields there is no child form, so the form treats this as a plain field.
     */
    override fun childForm(): FormState? = if (fields.isNullOrEmpty()) null else children

    @Composable
    override fun Content(form: FormState) {
        Column(modifier = modifier.fillMaxWidth()) {
            // Digits only, at most 14, with no mask.
            FormFieldViews.TextInput(this@DividerContent, KeyboardType.Number, null, "0123456789", 14, null)
            fields?.forEachIndexed { index, child ->
                createFormField(index, child, { field, value -> onClickAction?.invoke(field, value) })?.let {
                    // Drawn into children, not the outer form, so their answers stay in childForm.
                    FormSingleField(screenState = children, component = it)
                }
            }
        }
    }
}
