/*
 * Two composables for the pump code flow. The code entry keeps its text in local remembered state
 * and reports taps through a string-keyed callback whose return value it ignores. The session
 * screen only reads FuelingUiState and keeps no state of its own. Neither one calls a view model,
 * so the caller decides what each action and each status leads to.
 */
package fuelscreens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.session.FuelingUiState
import br.com.dormerix.zonaazul.utils.DateUtils
import components.RoundButton

/**
 * The pump code step: the code as typed and the button that sends it (onAction("submit", code));
 * the help link asks for the help sheet (onAction("help", null)).
 */
@Composable
fun FuelingCodeScreen(modifier: Modifier = Modifier, onAction: (String, String?) -> Any?) {
    // The code starts empty and lives only in this composable: it survives recomposition but is
    // lost once the screen leaves the composition.
    val code = remember { mutableStateOf("") }
    Column(modifier.fillMaxSize().padding(20.dp)) {
        Text("Digite o código da bomba", fontWeight = FontWeight.Bold, fontSize = 20.sp)
        Spacer(Modifier.height(16.dp))
        // onValueChange drops every character that is not a letter or digit, so pasting "AB-12 3"
        // leaves "AB123". The numeric keyboard is only a hint, so letters can still arrive.
        OutlinedTextField(
            value = code.value,
            onValueChange = { code.value = it.filter(Char::isLetterOrDigit) },
            label = { Text("Código") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.fillMaxWidth(),
        )
        TextButton(onClick = { onAction("help", null) }) { Text("Como abastecer?") }
        // weight(1f) takes up the remaining height, which pushes the button to the bottom.
        Spacer(Modifier.weight(1f))
        // Any non-empty code enables the button, with no length check, and the code is sent as
        // typed.
        RoundButton(
            Modifier.fillMaxWidth(),
            enabled = code.value.isNotEmpty(),
            text = "Continuar",
            size = "LARGE",
            onClick = { onAction("submit", code.value) },
        )
    }
}

/**
 * The fueling under way: its status ("PROCESSING" while the pump is released, "FUELED" when done),
 * the litres and the total so far.
 */
@Composable
fun FuelingSessionScreen(state: FuelingUiState, modifier: Modifier = Modifier) {
    // The session may be null, so the fields below fall back to "-" for the litres and 0 for the
    // total.
    val session = state.fuelSession
    Column(modifier.fillMaxSize().padding(20.dp)) {
        // Only the exact status "FUELED" counts as done. Any other status, or no session at all,
        // shows the in-progress title and the bar.
        val fueled = session?.status == "FUELED"
        Text(if (fueled) "Abastecimento concluído" else "Abastecendo…", fontWeight = FontWeight.Bold, fontSize = 20.sp)
        if (!fueled) {
            Spacer(Modifier.height(12.dp))
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
        Spacer(Modifier.height(20.dp))
        Row(Modifier.fillMaxWidth()) {
            Text("Litros", Modifier.weight(1f))
            // toPlainString writes the litres without exponent notation.
            Text(session?.units?.toPlainString() ?: "-")
        }
        Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text("Total", Modifier.weight(1f))
            // The total goes through DateUtils.formatCurrency with false as its second argument.
            Text(DateUtils.formatCurrency(session?.total ?: 0f, false), fontWeight = FontWeight.Bold)
        }
    }
}
