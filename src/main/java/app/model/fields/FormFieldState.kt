package app.model.fields

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import br.com.dormerix.zonaazul.utils.DialogUtils

/**
 * One field of the insurer's dynamic form ([FormState]), built by createFormField from the server's
 * FormField: its id (the answer's key), type, title, analytics key (the field's metrics name) and
 * validators, and what the user gave — a text, or a complex value (a date, a model, a child form's
 * data) — with its visibility (the field's visibility rule) and whether its error shows.
 */
abstract class FormFieldState(
    @JvmField var id: String?,
    @JvmField val title: String = "",
    @JvmField val key: String? = null,
    @JvmField val type: String? = null,
    @JvmField val validators: List<FieldValidator> = listOf(),
    value: String? = null,
) {
    @JvmField val textState: MutableState<String> = mutableStateOf(value ?: "")
    @JvmField val complexState: MutableState<Any?> = mutableStateOf(null)
    @JvmField val visible: MutableState<Boolean> = mutableStateOf(true)
    @JvmField val showError: MutableState<Boolean> = mutableStateOf(false)

    /** Set once the user has touched the field; its error shows from then on. */
    @JvmField var interacted: Boolean = false

    fun fieldId(): String? = id

    open fun fieldType(): String? = type

    fun textValue(): String = textState.value

    fun setTextValue(value: String) {
        textState.value = value
    }

    fun complexValue(): Any? = complexState.value

    fun setComplexValue(value: Any?) {
        complexState.value = value
    }

    fun isHidden(): Boolean = !visible.value

    /** The form of the field's own sub-fields (field sets, address, document, card), if it has one. */
    open fun childForm(): FormState? = null

    /** True when the user picked this field itself (a saved card), which stands for the screen's combo. */
    open fun isSelected(): Boolean = false

    /** The answer: the complex value, else the text; null when the user gave nothing. */
    open fun value(): Any? = complexValue() ?: textValue().ifEmpty { null }

    fun onInteraction() {
        interacted = true
    }

    fun setShowError(show: Boolean) {
        showError.value = show
    }

    fun hasError(): Boolean = errorMessage() != null

    /** The message of the first validator the value fails, or null. */
    fun errorMessage(): String? {
        val value = value()
        val text = value?.toString() ?: ""
        for (validator in validators) {
            val (valid, message) = when (validator) {
                is InvalidDocumentError -> (text.isEmpty() || DialogUtils.isValidCpf(text) || DialogUtils.isValidCnpj(text)) to validator.message
                // The form sets "invalid email address" on this one (EMAIL fields)
                is NameValidationError -> (text.isEmpty() || DialogUtils.isValidEmail(text)) to validator.message
                // and "invalid phone number" on this one (PHONE_NUMBER fields)
                is PasswordValidationError -> (text.isEmpty() || DialogUtils.isValidPhone(text)) to validator.message
                is RequiredFieldError -> (value != null && value != false) to validator.message
                is RequiredValueError -> (value != null && value != false) to validator.message
                // The others carry "this field is required" where the form builds them
                is EmailValidationError -> (value != null) to validator.message
                is DateValidationError -> (value != null) to validator.message
                is ZipValidationError -> (value != null) to validator.message
                else -> (value != null) to null
            }
            if (!valid) return message ?: "this field is required"
        }
        return null
    }

    /** Draws the field; [form] is the form it belongs to. */
    @Composable
    abstract fun Content(form: FormState)
}
