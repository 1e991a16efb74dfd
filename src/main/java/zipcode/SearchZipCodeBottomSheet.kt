/*
 * Shows a sheet with a digit-only CEP field and two buttons. The field's text lives in local state
 * that starts from the last confirmed zipCode value, else from initialText. Confirmar writes that
 * text into zipCode and then calls onConfirm. Cancelar only calls onClose and leaves zipCode
 * untouched.
 */
package zipcode

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope

/**
 * The quote form's zip code sheet ("I don't know my zip code"): the zip code typed here (eight
 * digits) goes back to the form through [zipCode]; [onClose] closes the sheet without it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SearchZipCodeBottomSheet(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    initialText: String,
    onClose: () -> Unit,
    zipCode: MutableState<String?>,
    onConfirm: () -> Unit
) {
    // Keyed on sheetState.isVisible, so the state is rebuilt each time the sheet shows or hides,
    // and unconfirmed edits are dropped. For example, if zipCode holds 01310100 and the field was
    // changed to 0131, reopening starts from 01310100 again.
    val text = remember(sheetState.isVisible) { mutableStateOf(zipCode.value ?: initialText) }
    Column(Modifier.fillMaxWidth().padding(24.dp)) {
        Text("Informe o CEP", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        // Every edit, typed or pasted, is cut down to its digits and then to eight of them, so
        // 01310-100X becomes 01310100.
        OutlinedTextField(
            value = text.value,
            onValueChange = { value -> text.value = value.filter { it.isDigit() }.take(8) },
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            label = { Text("CEP") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        // Enabled only at exactly eight digits. zipCode is written before onConfirm, so the
        // callback already sees the new value.
        Button(
            onClick = {
                zipCode.value = text.value
                onConfirm()
            },
            enabled = text.value.length == 8,
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp)
        ) {
            Text("Confirmar")
        }
        TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
            Text("Cancelar")
        }
    }
}
