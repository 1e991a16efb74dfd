/*
 * Builds a fixed Compose column that reads no extras and holds no state, so every ticket that
 * opens it shows the same text; its one action closes the screen and returns to the caller.
 */
package br.com.dormerix.zonaazul.activity.booking

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Help for a booked ticket (the ticket screen's toolbar "HELP"): a help text and a back button. */
class BookingTicketHelpActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The 16dp padding is on every side, and fillMaxWidth lets the paragraph wrap at the
            // screen width less 32dp.
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text("Ajuda com a reserva")
                Text(
                    "Apresente o QR code da reserva na entrada do estacionamento. " +
                        "Para alterar o veículo, use Editar na tela da reserva.",
                    Modifier.padding(top = 8.dp)
                )
                // finish() is called with no setResult, so a caller that started this screen for a
                // result receives RESULT_CANCELED.
                TextButton(onClick = { finish() }) { Text("Voltar") }
            }
        }
    }
}
