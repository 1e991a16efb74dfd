package booking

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
import br.com.dormerix.zonaazul.model.booking.BookingFare
import br.com.dormerix.zonaazul.utils.DateUtils

/**
 * A fare's detail (BookingAvailabilityDetailActivity): title, garage and address, highlights and
 * total; "book" hands the fare's id to onOpenParkingFareClick (the screen opens the fare with the
 * chosen period), and the settings link opens the device settings (location off).
 */
@Composable
fun BookingAvailabilityDetailScreen(
    modifier: Modifier,
    fare: BookingFare?,
    onOpenSettingsClick: () -> Unit,
    onOpenParkingFareClick: (Long?) -> Unit,
) {
    Column(modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(fare?.title ?: "")
        fare?.garage?.let { g ->
            g.name?.let { Text(it) }
            Text(listOfNotNull(g.street, g.number, g.district).joinToString(", "))
        }
        fare?.highlights?.forEach { Text("• $it") }
        fare?.total?.let { Text(DateUtils.formatCurrency(it, false), Modifier.padding(top = 8.dp)) }
        Button(onClick = { onOpenParkingFareClick(fare?.id) }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text("Reservar")
        }
        TextButton(onClick = onOpenSettingsClick) { Text("Ativar localização") }
    }
}
