/*
 * Shared Compose views that the form's field classes draw themselves with, each reading and
 * writing the given FormFieldState's text, showError and interacted state directly. Typing, a tap
 * on a picker row and a tap on an option row all mark the field as interacted and hide its error
 * before handing on to the caller. Each view ends with ErrorLine, which shows the first failing
 * validator's message only while showError is set.
 */
package app.model.fields

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.form.FormOption
import theme.AppTheme

/** The form fields' shared views: a text input, a row that opens a picker, option rows, the error line. */
internal object FormFieldViews {

    /** Shows [mask]'s characters around the raw text: "#" takes the next character ("#####-###"). */
    class MaskTransformation(private val mask: String) : VisualTransformation {
        /**
         * Walks the mask and a raw index together, and records each raw character's offset in the
         * shown text so the cursor can be mapped both ways.
         */
        override fun filter(text: AnnotatedString): TransformedText {
            val out = StringBuilder()
            // rawToShown[i]: where raw character i stands in the shown text
            val rawToShown = IntArray(text.length + 1)
            var raw = 0
            for (c in mask) {
                // Stops as soon as the raw text runs out, so trailing literals never show: mask
                // "#####-###" with "12345" shows "12345", and with "123456" shows "12345-6".
                if (raw >= text.length) break
                if (c == '#') {
                    rawToShown[raw] = out.length
                    out.append(text[raw])
                    raw++
                } else {
                    // Literals before the next "#" show even ahead of the first raw character:
                    // mask "(##)" with "1" shows "(1".
                    out.append(c)
                }
            }
            // Raw characters beyond the mask's "#" slots are appended unmasked, so nothing typed
            // is hidden.
            while (raw < text.length) {
                rawToShown[raw] = out.length
                out.append(text[raw])
                raw++
            }
            // The end of the raw text maps to the end of the shown text; for "123456" the table is
            // 0,1,2,3,4,6,7.
            rawToShown[text.length] = out.length
            val shownLength = out.length
            return TransformedText(AnnotatedString(out.toString()), object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int = rawToShown[offset.coerceIn(0, text.length)]
                override fun transformedToOriginal(offset: Int): Int {
                    var i = 0
                    // Finds the first raw index whose shown offset reaches the given one, so an
                    // offset at a literal lands on the next raw character: shown offsets 5 and 6
                    // in "12345-6" both map back to raw 5.
                    while (i < text.length && rawToShown[i] < offset.coerceIn(0, shownLength)) i++
                    return i
                }
            })
        }
    }

    @Composable
    fun ErrorLine(field: FormFieldState) {
        // Both checks are needed: with showError set but every validator passing, nothing is
        // drawn.
        if (field.showError.value) {
            field.errorMessage()?.let {
                Text(text = it, color = AppTheme.colors.error, fontSize = 12.sp, modifier = Modifier.padding(bottom = 8.dp))
            }
        }
    }

    /**
     * A text input: keeps only [allowed]'s characters (all when null), at most [maxCharacters], and
     * hands each new text to [onChange].
     */
    @Composable
    fun TextInput(
        field: FormFieldState,
        keyboardType: KeyboardType,
        mask: String?,
        allowed: String?,
        maxCharacters: Int?,
        onChange: ((String) -> Any?)?,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
            // Filters before truncating, so [maxCharacters] counts only kept characters: with
            // digits allowed and a limit of 8, "12345-678" becomes "12345678". The stored text
            // never holds the mask's characters, which are only drawn. Each edit hides the error,
            // and the red state needs both showError and a failing validator.
            OutlinedTextField(
                value = field.textValue(),
                onValueChange = { typed ->
                    var text = if (allowed != null) typed.filter { it in allowed } else typed
                    if (maxCharacters != null) text = text.take(maxCharacters)
                    field.onInteraction()
                    field.setShowError(false)
                    field.setTextValue(text)
                    onChange?.invoke(text)
                },
                label = { Text(field.title) },
                singleLine = true,
                isError = field.showError.value && field.hasError(),
                visualTransformation = if (mask != null) MaskTransformation(mask) else VisualTransformation.None,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                modifier = Modifier.fillMaxWidth(),
            )
            ErrorLine(field)
        }
    }

    /** A bordered row with the field's title and what was picked; a tap opens the picker. */
    @Composable
    fun PickerRow(field: FormFieldState, shown: String, onClick: () -> Unit) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
            // The border takes the error color only while the error is shown and a validator still
            // fails.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, if (field.showError.value && field.hasError()) AppTheme.colors.error else AppTheme.colors.borderColor(), RoundedCornerShape(8.dp))
                    .clickable {
                        // Same order as a typed edit: mark interacted and hide the error, then let
                        // the caller open its picker.
                        field.onInteraction()
                        field.setShowError(false)
                        onClick()
                    }
                    .padding(16.dp),
            ) {
                Text(text = field.title, color = AppTheme.colors.secondaryText(), fontSize = 12.sp)
                Text(text = shown, color = AppTheme.colors.primaryText(), fontSize = 16.sp)
            }
            ErrorLine(field)
        }
    }

    /** The options as radio rows; the picked one is the field's text (the option's id). */
    @Composable
    fun OptionRows(field: FormFieldState, options: List<FormOption>?, onPick: (FormOption) -> Unit) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp), verticalArrangement = Arrangement.Top) {
            // The title line is left out when empty; with null options only the title and the
            // error line are drawn.
            if (field.title.isNotEmpty()) {
                Text(text = field.title, color = AppTheme.colors.primaryText(), fontWeight = FontWeight.Bold, fontSize = 16.sp)
            }
            options?.forEach { option ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable {
                        field.onInteraction()
                        field.setShowError(false)
                        // The row does not store the pick; [onPick] decides what the field keeps,
                        // and the radio reads it back from the text.
                        onPick(option)
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With onClick null, taps go to the whole row's clickable; the radio is
                    // selected when the field's text equals the option's id.
                    RadioButton(selected = field.textValue() == option.id, onClick = null)
                    Text(text = option.text ?: "", color = AppTheme.colors.primaryText(), fontSize = 14.sp)
                }
            }
            ErrorLine(field)
        }
    }
}
