package booking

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
import br.com.dormerix.zonaazul.model.booking.BookingSection

/**
 * A booking place type's places/events (BookingFeatureActivity): the items of every section, kept
 * to those whose title holds the search query when there is one; an item's click hands it to
 * articleCalendarListener (the screen publishes it). With no item: "refresh" (articleStadiumListener),
 * "try again" (articleServiceListener) and, for a search without result, "reload" (onReload).
 */
@Composable
fun BookingFeature(
    modifier: Modifier,
    sections: List<BookingSection>?,
    articleCalendarListener: (BookingAvailabilityItem) -> Unit,
    articleStadiumListener: () -> Unit,
    articleServiceListener: () -> Unit,
    bookingType: String?,
    searchQuery: String?,
    onReload: () -> Unit,
) {
    val all = sections.orEmpty().flatMap { it.items.orEmpty() }
    val shown = if (searchQuery.isNullOrBlank()) all
    else all.filter { it.title?.contains(searchQuery, ignoreCase = true) == true }
    if (shown.isEmpty()) {
        Column(modifier.fillMaxWidth().padding(16.dp)) {
            Text(if (searchQuery.isNullOrBlank()) "Nenhum local disponível" else "Nenhum resultado para \"$searchQuery\"")
            TextButton(onClick = articleStadiumListener) { Text("Atualizar") }
            TextButton(onClick = articleServiceListener) { Text("Tentar novamente") }
            if (!searchQuery.isNullOrBlank()) TextButton(onClick = onReload) { Text("Limpar busca") }
        }
        return
    }
    LazyColumn(modifier.fillMaxWidth()) {
        items(shown) { item ->
            Column(Modifier.fillMaxWidth().clickable { articleCalendarListener(item) }.padding(16.dp)) {
                Text(item.title ?: "")
                (item.eventType ?: bookingType)?.let { Text(it) }
                item.information?.let { Text(it) }
            }
        }
    }
}
