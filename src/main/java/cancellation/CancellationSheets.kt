package cancellation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason
import br.com.jalravo.R

/**
 * The cancellation reasons of a monthly contract or a booking: an optional title and subtitle,
 * one row a reason (a tap marks it and hands it to onOptionSelected) and the button that goes on
 * with the cancellation (onContinue).
 */
@Composable
fun CancellationOptions(
    modifier: Modifier = Modifier,
    options: List<CancellationReason>?,
    onOptionSelected: (CancellationReason) -> Unit = {},
    onContinue: () -> Unit,
    title: String? = null,
    subtitle: String? = null,
    continueText: String = "Seguir com cancelamento",
) {
    val selected = remember { mutableStateOf<CancellationReason?>(null) }
    Column(modifier.padding(16.dp)) {
        title?.let { Text(it, fontSize = 20.sp, fontWeight = FontWeight.Bold) }
        subtitle?.let { Text(it, Modifier.padding(top = 8.dp)) }
        options.orEmpty().forEach { reason ->
            Row(
                Modifier.fillMaxWidth().clickable { selected.value = reason; onOptionSelected(reason) }.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected.value == reason, { selected.value = reason; onOptionSelected(reason) })
                Text(reason.description ?: "", Modifier.padding(start = 8.dp))
            }
        }
        Spacer(Modifier.weight(1f, fill = false))
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text(continueText) }
    }
}

/** The sheet for a free-text complement to the cancellation: a text field and a button that hands the text to onPrimaryAction. */
@Composable
fun ComplementBottomSheet(onPrimaryAction: (String) -> Unit) {
    val text = remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        OutlinedTextField(text.value, { text.value = it }, Modifier.fillMaxWidth(), label = { Text("Complemento (opcional)") })
        Button(onClick = { onPrimaryAction(text.value) }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(stringResource(R.string.global_continue_button_title))
        }
    }
}

/** The last step of a cancellation: its title, message and question, and the confirm button (slideText) that runs onConfirm. */
@Composable
fun ConfirmCancellationBottomSheet(title: String, message: String, question: String, slideText: String, onConfirm: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(message, Modifier.padding(top = 8.dp))
        Text(question, Modifier.padding(top = 8.dp), fontWeight = FontWeight.Bold)
        Button(onClick = onConfirm, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text(slideText) }
    }
}
