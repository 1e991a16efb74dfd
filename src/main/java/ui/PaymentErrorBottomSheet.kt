/*
 * Lays out the sheet's content as one centered column. It holds no state and only calls the two
 * lambdas it is given, so what retrying or closing does is left to the caller.
 */
package ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.jalravo.R

/** A failed monthly plan payment: the title and message, a button to try again (onRetry) and one to close (onClose). */
@Composable
fun PaymentErrorBottomSheet(title: String, message: String, onRetry: () -> Unit, onClose: () -> Unit) {
    // Both the children and the text are centered, so a title or message that wraps over several
    // lines stays centered too.
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 25.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(message, Modifier.padding(top = 10.dp), fontSize = 14.sp, textAlign = TextAlign.Center)
        // The retry button spans the full width and sits 30 dp below the message. The close button
        // follows directly beneath it with no extra gap.
        Button(onClick = onRetry, modifier = Modifier.fillMaxWidth().padding(top = 30.dp)) { Text("Tentar novamente") }
        TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.global_close)) }
    }
}
