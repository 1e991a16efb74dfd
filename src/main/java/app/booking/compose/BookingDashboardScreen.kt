package app.booking.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem

/**
 * The booking dashboard (BookingDashboardActivity): the user's bookings, the vehicle row and help
 * entries, then the place types the server lists; a type's click hands the item to the screen
 * (which opens BookingFeatureActivity with its id and title).
 */
@Composable
fun BookingDashboardScreen(
    modifier: Modifier,
    items: List<BookingAvailabilityItem>,
    onMyBookingsClick: () -> Unit,
    onVehicleClick: () -> Unit,
    onHelpClick: () -> Unit,
    onItemClick: (BookingAvailabilityItem) -> Any?,
) {
    LazyColumn(modifier.fillMaxWidth()) {
        item {
            Column(Modifier.padding(16.dp)) {
                TextButton(onClick = onMyBookingsClick) { Text("Minhas reservas") }
                TextButton(onClick = onVehicleClick) { Text("Veículo") }
                TextButton(onClick = onHelpClick) { Text("Ajuda") }
            }
        }
        items(items) { item ->
            Text(
                item.title ?: "",
                Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(16.dp)
            )
        }
    }
}
