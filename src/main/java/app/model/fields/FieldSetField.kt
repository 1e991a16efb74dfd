package app.model.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.coroutine.createFormField
import br.com.dormerix.zonaazul.model.form.FormField
import br.com.dormerix.zonaazul.model.form.FormOption

/**
 * A FIELDSET of the form: the user picks one of its groups ([fields]: each group's id and title name
 * the option, its properties' fields are the group's sub-fields); the picked option's id is the
 * field's text, the group's sub-fields are drawn below and kept in [childForm] (one form per option).
 * Taps on sub-fields reach [onNumberCLick]; the picked option's id goes to [insurerComparator].
 */
class FieldSetField(
    id: String?,
    title: String = "",
    validators: List<FieldValidator> = listOf(),
    @JvmField val fields: List<FormField>? = null,
    @JvmField val onNumberCLick: ((FormField, String) -> Any?)? = null,
    @JvmField val insurerComparator: ((String) -> Unit)? = null,
) : FormFieldState(id, title, null, "FIELDSET", validators) {
    private val forms = HashMap<String, FormState>()

    @JvmField val options: List<FormOption>? = fields?.map { FormOption(it.id, it.title ?: it.text) }

    override fun childForm(): FormState? {
        val picked = textValue()
        if (picked.isEmpty()) return null
        return forms.getOrPut(picked) { FormState() }
    }

    @Composable
    override fun Content(form: FormState) {
        Column(modifier = Modifier.fillMaxWidth()) {
            FormFieldViews.OptionRows(this@FieldSetField, options) {
                setTextValue(it.id ?: "")
                insurerComparator?.invoke(it.id ?: "")
            }
            val group = fields?.firstOrNull { it.id == textValue() }
            val children = childForm()
            if (group != null && children != null) {
                group.properties?.fields?.forEachIndexed { index, child ->
                    createFormField(index, child, { field, value -> onNumberCLick?.invoke(field, value) })?.let {
                        FormSingleField(screenState = children, component = it)
                    }
                }
            }
        }
    }
}
