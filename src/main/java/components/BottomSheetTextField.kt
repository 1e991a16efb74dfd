/*
 * Collects one typed value inside a bottom sheet's content. A remembered string holds the raw
 * input, and the field's change handler filters and truncates it before storing and reporting it.
 * A private visual transformation draws the mask's punctuation around the characters without
 * putting that punctuation into the value. The sheet state is read to clear the input on opening,
 * and it is hidden from the close button through a remembered coroutine scope.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A bottom sheet asking for one value: [title], [description], a field ([hint]; typed characters
 * fill the '#' of [mask] when one is given; [isPassword] hides them) limited to [maxLength]
 * characters and [maxLines] lines, and a [buttonText] button. Every edit goes to [onTextChange];
 * the button, enabled once the value is complete (all [maxLength] characters for a masked field,
 * any text otherwise), hands the value to [onConfirm]. The close button hides the sheet and calls
 * [onDismiss]. The field empties each time the sheet opens.
 */
@OptIn(ExperimentalMaterialApi::class)
@JvmName("BottomSheetTextField")
@Composable
fun BottomSheetTextField(
    sheetState: ModalBottomSheetState,
    title: String,
    description: String = "",
    contentType: ContentType? = null,
    hint: String = "",
    mask: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    maxLength: Int = Int.MAX_VALUE,
    maxLines: Int = 1,
    onTextChange: (String) -> Unit = {},
    buttonText: String = "OK",
    onDismiss: () -> Unit = {},
    onConfirm: (String) -> Unit = {},
) {
    // The kept value is raw: for a masked field it holds only digits, never mask punctuation, so
    // maxLength counts digits, for example 11 for "(##) #####-####".
    var value by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // The effect is keyed on visibility, so it reruns on every show or hide but clears only on
    // show; after a hide, the last value stays until the next opening.
    LaunchedEffect(sheetState.isVisible) { if (sheetState.isVisible) value = "" }
    // For example, a mask with maxLength 11 enables the button only at 11 digits, while an
    // unmasked field needs one character.
    val complete = if (mask != null) value.length == maxLength else value.isNotEmpty()
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = title)
            // hide() suspends while the sheet animates, so it runs in the scope; onDismiss is
            // called at once, without waiting for the animation to end.
            TextButton(onClick = {
                scope.launch { sheetState.hide() }
                onDismiss()
            }) { Text("X") }
        }
        if (description.isNotEmpty()) Text(text = description)
        // With a mask, every non-digit is dropped, including punctuation a paste brings along,
        // before take(maxLength) cuts the rest; onTextChange receives the same trimmed text that
        // is stored.
        OutlinedTextField(
            value = value,
            onValueChange = { typed ->
                val next = (if (mask != null) typed.filter { it.isDigit() } else typed).take(maxLength)
                value = next
                onTextChange(next)
            },
            modifier = Modifier.fillMaxWidth().semantics {
                // The semantics contentType is set only when one is given.
                if (contentType != null) this.contentType = contentType
            },
            placeholder = { Text(hint) },
            singleLine = maxLines == 1,
            maxLines = maxLines,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            visualTransformation = when {
                // A password field shows dots instead of the mask, but a given mask still limits
                // the input to digits.
                isPassword -> PasswordVisualTransformation()
                mask != null -> MaskTransformation(mask)
                else -> VisualTransformation.None
            },
        )
        // onConfirm gets the raw value, without mask characters.
        Button(onClick = { onConfirm(value) }, enabled = complete, modifier = Modifier.fillMaxWidth()) {
            Text(buttonText)
        }
    }
}

/** Shows raw characters through a '#' mask ("(##) #####-####"), keeping the cursor on the raw text. */
private class MaskTransformation(private val mask: String) : VisualTransformation {
    /**
     * Walks the mask, copying one raw character at each '#' and each other mask character as is,
     * and stops once the raw text runs out, so no trailing literals appear. rawToOut records where
     * each raw index lands in the display. For example, raw "119" with "(##) #####-####" gives
     * "(11) 9" and rawToOut [1, 2, 5, 6].
     */
    override fun filter(text: androidx.compose.ui.text.AnnotatedString): androidx.compose.ui.text.input.TransformedText {
        val raw = text.text
        val out = StringBuilder()
        val rawToOut = IntArray(raw.length + 1)
        var i = 0
        for (c in mask) {
            if (i >= raw.length) break
            if (c == '#') { rawToOut[i] = out.length; out.append(raw[i]); i++ } else out.append(c)
        }
        // Raw characters beyond the mask's last '#' are appended without punctuation.
        while (i < raw.length) { rawToOut[i] = out.length; out.append(raw[i]); i++ }
        // This end slot maps a cursor placed after the last raw character to the end of the
        // display.
        rawToOut[raw.length] = out.length
        val mapping = object : androidx.compose.ui.text.input.OffsetMapping {
            // coerceIn keeps offsets outside the raw text from indexing past the table.
            override fun originalToTransformed(offset: Int) = rawToOut[offset.coerceIn(0, raw.length)]
            // Picks the last raw index whose display position is at or before the offset. For
            // "(11) 9", offset 0 comes before rawToOut[0] = 1, so nothing matches and the result
            // is 0; offset 6 gives 3.
            override fun transformedToOriginal(offset: Int): Int =
                (0..raw.length).lastOrNull { rawToOut[it] <= offset } ?: 0
        }
        return androidx.compose.ui.text.input.TransformedText(androidx.compose.ui.text.AnnotatedString(out.toString()), mapping)
    }
}
