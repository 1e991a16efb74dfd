/*
 * Displays a fixed thank-you: a centred title and message with a single button wired to onClose.
 * It holds no state, so it shows the same content every time it is composed.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The club's thank-you after the user's interest was sent: the thanks and a button that closes (onClose). */
@Composable
fun ClubeThankYouView(onClose: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Obrigado!", fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // The 16 dp vertical padding on the message is the only spacing between the title, the
        // text and the button.
        Text("Recebemos o seu interesse no Clube.", modifier = Modifier.padding(vertical = 16.dp), textAlign = TextAlign.Center)
        Button(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text("Fechar") }
    }
}
