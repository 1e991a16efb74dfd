/*
 * Builds a two-choice sheet from a bold title, the message and a row of two equal-width buttons.
 * The button labels come from string resources, so callers supply only the title, the message and
 * the two callbacks.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.jalravo.R

/** A question sheet: title, message, and two buttons, cancel on the left (left) and go on on the right (right). */
@Composable
fun ConfirmationBottomSheet(title: String, message: String, right: () -> Unit, left: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(message, Modifier.padding(top = 10.dp), fontSize = 14.sp)
        // spacedBy puts 12 dp between the buttons, and weight(1f) on each splits the remaining
        // width evenly, so a longer label does not make one button wider than the other.
        Row(Modifier.fillMaxWidth().padding(top = 24.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The outlined, less prominent button on the left runs left. The filled button on the
            // right runs right.
            OutlinedButton(onClick = left, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.global_cancel)) }
            Button(onClick = right, modifier = Modifier.weight(1f)) { Text(stringResource(R.string.global_continue_button_title)) }
        }
    }
}
