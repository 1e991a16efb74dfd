package app.booking.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.booking.BookedTicket
import br.com.dormerix.zonaazul.model.booking.BookingFare
import cards.CardInfo
import theme.AppTheme
import java.util.Locale

/** A fare of the fare list: title, highlights and total; "reserve" hands ("select", fare) to onAction. */
@Composable
fun FareItem(fare: BookingFare?, onAction: (String, BookingFare?) -> Unit) {
    CardInfo {
        Text(fare?.title ?: "", fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
        fare?.highlights?.forEach { Text(it, color = AppTheme.colors.textSecondary) }
        fare?.total?.let { Text(String.format(Locale("pt", "BR"), "R$ %.2f", it), fontWeight = FontWeight.Bold) }
        Button(onClick = { onAction("select", fare) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text("Reservar") }
    }
}

/** The booked ticket's details: its order status and the vehicle's plate. */
@Composable
fun BookingDetailsItem(ticket: BookedTicket) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        ticket.order?.status?.let { Text(it, fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary) }
        ticket.vehicle?.registrationPlate?.let { Text(it, color = AppTheme.colors.textSecondary) }
    }
}

/** The booked ticket's kind and number, under its details. */
@Composable
fun PromotionItem(ticket: BookedTicket) {
    Text(
        listOfNotNull(ticket.type, ticket.id?.let { "#$it" }).joinToString(" "),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        color = AppTheme.colors.textSecondary,
    )
}

/** The booked ticket's entry code (its order's QR code text); "download" hands it to onDownloadPressed. */
@Composable
fun BookingCodesItem(ticket: BookedTicket, onDownloadPressed: (String?) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        ticket.order?.qrCode?.let { Text(it, color = AppTheme.colors.textPrimary) }
        TextButton(onClick = { onDownloadPressed(ticket.order?.qrCode) }) { Text("Baixar") }
    }
}

/** A checkout list's title row. */
@Composable
fun TitleItem(title: String) {
    Text(title, modifier = Modifier.fillMaxWidth().padding(16.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
}

/** The checkout list's footer: the plate of the vehicle that the taxes are paid for. */
@Composable
fun CheckoutFooterItem(vehicle: MutableState<*>) {
    (vehicle.value as? Vehicle)?.registrationPlate?.let {
        Text(it, modifier = Modifier.fillMaxWidth().padding(16.dp), color = AppTheme.colors.textSecondary)
    }
}
