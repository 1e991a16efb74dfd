package app.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp

/**
 * A form field of the account screens: value (null shows empty), at most maxLength characters
 * typed (digits only when a mask is given, shown through the mask's '#' places), each change to
 * onValueChange. It shows as an error when isError, or when isValid says the typed text is not
 * valid. A password field hides its text unless passwordVisible; with showPasswordToggle a
 * "Mostrar"/"Ocultar" button switches it (onPasswordVisibleChange, else on its own).
 */
@Composable
fun BasicComposeTextField(
    modifier: Modifier = Modifier,
    textPadding: Dp,
    placeholder: String,
    value: String?,
    keyboardType: KeyboardType,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isValid: ((String) -> Boolean)? = null,
    maxLength: Int,
    onValueChange: (String) -> Unit,
    isError: Boolean,
    mask: String? = null,
    password: Boolean = false,
    passwordVisible: Boolean = false,
    onPasswordVisibleChange: ((Boolean) -> Unit)? = null,
    showPasswordToggle: Boolean = false,
) {
    val text = value ?: ""
    val ownVisible = remember { mutableStateOf(passwordVisible) }
    val visible = if (onPasswordVisibleChange != null) passwordVisible else ownVisible.value
    val invalid = isError || (text.isNotEmpty() && isValid != null && !isValid(text))
    OutlinedTextField(
        value = text,
        onValueChange = { typed ->
            val clean = if (mask != null) typed.filter { it.isDigit() } else typed
            onValueChange(clean.take(maxLength))
        },
        modifier = modifier.fillMaxWidth().padding(vertical = textPadding / 2),
        placeholder = { Text(placeholder) },
        isError = invalid,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        keyboardActions = keyboardActions,
        visualTransformation = when {
            password && !visible -> PasswordVisualTransformation()
            mask != null -> MaskTransformation(mask)
            else -> VisualTransformation.None
        },
        trailingIcon = if (password && showPasswordToggle) {
            {
                TextButton(onClick = {
                    if (onPasswordVisibleChange != null) onPasswordVisibleChange(!visible) else ownVisible.value = !visible
                }) { Text(if (visible) "Ocultar" else "Mostrar") }
            }
        } else null,
    )
}

/** Shows digits through a mask's '#' places ("(##) #####-####"), the other mask characters between them. */
private class MaskTransformation(private val mask: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val out = StringBuilder()
        val toOut = IntArray(text.length + 1)
        var digit = 0
        for (c in mask) {
            if (digit >= text.length) break
            if (c == '#') {
                toOut[digit] = out.length
                out.append(text[digit++])
            } else out.append(c)
        }
        for (i in digit..text.length) toOut[i] = out.length
        val length = out.length
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = toOut[offset.coerceIn(0, text.length)]
            override fun transformedToOriginal(offset: Int): Int {
                for (i in 0..text.length) if (toOut[i] >= offset) return i
                return text.length
            }
        }
        return TransformedText(AnnotatedString(out.toString().take(length)), mapping)
    }
}
