package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.booking.BookedTicket

/**
 * A booked ticket (BookingTicketActivity): the order's status and QR code text, the vehicle plate,
 * the place actions (map, how to get there), edit, add a remark, cancel (when the ticket is
 * cancelable) and, when the wallet can save passes (isChecked), "save to Google Wallet". Each
 * action hands the ticket back to the screen.
 */
@Composable
fun BookingTicketScreen(
    bookedTicket: BookedTicket?,
    isChecked: Boolean,
    pendingSelecion: Boolean,
    onViewMapClick: (BookedTicket?) -> Unit,
    onHowToGetThere: (BookedTicket?) -> Unit,
    onCancellation: (BookedTicket?) -> Unit,
    onSavePasses: (BookedTicket?) -> Unit,
    onRemark: (BookedTicket?) -> Unit,
    onEditClick: (BookedTicket?) -> Unit,
) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        if (pendingSelecion) Text("Reserva confirmada")
        bookedTicket?.order?.status?.let { Text(it) }
        bookedTicket?.order?.qrCode?.let { Text(it, Modifier.padding(top = 8.dp)) }
        bookedTicket?.vehicle?.registrationPlate?.let { Text(it, Modifier.padding(top = 8.dp)) }
        TextButton(onClick = { onViewMapClick(bookedTicket) }) { Text("Ver no mapa") }
        TextButton(onClick = { onHowToGetThere(bookedTicket) }) { Text("Como chegar") }
        TextButton(onClick = { onEditClick(bookedTicket) }) { Text("Editar") }
        TextButton(onClick = { onRemark(bookedTicket) }) { Text("Adicionar complemento") }
        if (isChecked) {
            Button(onClick = { onSavePasses(bookedTicket) }, modifier = Modifier.fillMaxWidth()) {
                Text("Salvar no Google Wallet")
            }
        }
        if (bookedTicket?.cancelable != false) {
            TextButton(onClick = { onCancellation(bookedTicket) }) { Text("Cancelar reserva") }
        }
    }
}
