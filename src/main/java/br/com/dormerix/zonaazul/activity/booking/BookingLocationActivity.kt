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

/**
 * Shows the place of a booked ticket (the ticket screen's "view map"), from the "LOCATION" BookedTicket extra: the ticket's type, vehicle plate and order status, and a back button.
 */
class BookingLocationActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ticket = intent.bookedTicketExtra("LOCATION")
        setContent {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text("O local da reserva")
                ticket?.type?.let { Text(it) }
                ticket?.vehicle?.registrationPlate?.let { Text(it) }
                ticket?.order?.status?.let { Text(it) }
                TextButton(onClick = { finish() }) { Text("Voltar") }
            }
        }
    }
}
