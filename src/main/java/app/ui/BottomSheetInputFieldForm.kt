package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sheet that asks for one value (a coupon, a document, a plate): a title, a subtitle, a field and
 * a confirm button. What is typed is passed through [regex] (a filter), capped at [maxChar],
 * upper-cased for a plate, and shown through [mask] ('#' is one typed character, anything else is
 * put in between); [onDescriptionChange] gets the masked text, so callers strip the separators.
 */
@Composable
fun BottomSheetInputFieldForm(
    title: String,
    subtitle: String,
    placeholder: String,
    onDescriptionChange: (String) -> Unit,
    onConfirmClick: () -> Unit,
    mask: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    maxChar: Int = 255,
    usePlateTransformator: Boolean = false,
    regex: ((String) -> String)? = null,
) {
    val value = remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
        if (title.isNotEmpty()) Text(text = title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        if (subtitle.isNotEmpty()) Text(text = subtitle, modifier = Modifier.padding(top = 8.dp))
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedTextField(
            value = value.value,
            onValueChange = { typed ->
                var text = regex?.invoke(typed) ?: typed
                if (usePlateTransformator) text = text.uppercase()
                value.value = text.take(maxChar)
                onDescriptionChange(applyMask(mask, value.value))
            },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(placeholder) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            visualTransformation = if (mask == null) VisualTransformation.None else MaskTransformation(mask)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(onClick = onConfirmClick, modifier = Modifier.fillMaxWidth()) {
            Text("Confirmar")
        }
    }
}

/** "ABC1234" with "### ####" gives "ABC 1234"; separators come only before a typed character. */
private fun applyMask(mask: String?, raw: String): String {
    if (mask == null) return raw
    val out = StringBuilder()
    var next = 0
    for (slot in mask) {
        if (next == raw.length) break
        if (slot == '#') out.append(raw[next++]) else out.append(slot)
    }
    return out.append(raw.substring(next)).toString()
}

private class MaskTransformation(val mask: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val masked = applyMask(mask, text.text)
        // Where each typed character lands in the masked text.
        val positions = IntArray(text.length + 1)
        var typed = 0
        masked.forEachIndexed { index, c ->
            if (index >= mask.length || mask[index] == '#') positions[typed++] = index
        }
        positions[text.length] = masked.length
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = positions[offset]
            override fun transformedToOriginal(offset: Int) =
                (0..text.length).firstOrNull { positions[it] >= offset } ?: text.length
        }
        return TransformedText(AnnotatedString(masked), mapping)
    }
}
