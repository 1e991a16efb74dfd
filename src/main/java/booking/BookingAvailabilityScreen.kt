/*
 * Draws one place's availability for a period as a scrolling column. The title, information and
 * period come first, then either the server's message with a retry or one clickable block per
 * fare. A fare click reports the fare through onFareSelected and then opens the detail activity,
 * passing the fare, the item and both date strings as extras.
 */
package booking

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.platform.LocalContext
import android.content.Intent
import br.com.dormerix.zonaazul.activity.booking.BookingAvailabilityDetailActivity
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.Message
import br.com.dormerix.zonaazul.model.booking.BookingAvailability
import br.com.dormerix.zonaazul.model.booking.BookingAvailabilityItem
import br.com.dormerix.zonaazul.model.booking.BookingFare
import br.com.dormerix.zonaazul.utils.DateUtils

/**
 * The availability of a place for the chosen period (BookingAvailabilityActivity): the place's title
 * and information, the period, then either the message the server gave (no fares) with a retry, or
 * the fares, each selectable; a fare with discounts offers the discount list. A chosen fare opens its
 * detail (BookingAvailabilityDetailActivity, with the fare, the place and the period), whose "book"
 * opens the checkout.
 */
@Composable
fun BookingAvailabilityScreen(
    item: BookingAvailabilityItem?,
    availability: BookingAvailability?,
    message: Message?,
    initialDateTime: String?,
    finishDateTime: String?,
    onDateChanged: (String?) -> Unit,
    onFareSelected: (BookingFare) -> Unit,
    onRetry: () -> Unit,
    onDiscountApplied: (BookingFare?, Any?) -> Unit,
    onShowDiscounts: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // The title falls back to the one inside the availability, then to an empty text.
        Text(item?.title ?: availability?.item?.title ?: "")
        item?.information?.let { Text(it, Modifier.padding(top = 8.dp)) }
        // The period line shows only when there is a start, and a missing end is dropped. Start
        // 10:00 with end 12:00 reads "10:00 - 12:00", and a start alone reads "10:00". A tap sends
        // the start back through onDateChanged.
        if (initialDateTime != null) {
            Text(
                listOfNotNull(initialDateTime, finishDateTime).joinToString(" - "),
                Modifier.padding(top = 8.dp).clickable { onDateChanged(initialDateTime) }
            )
        }
        // Read here in composable scope because the click lambda below cannot read composition
        // locals.
        val context = LocalContext.current
        val fares = availability?.fares.orEmpty()
        // With no fares and no message, nothing is drawn below the period.
        if (fares.isEmpty()) {
            if (message != null) {
                message.title?.let { Text(it, Modifier.padding(top = 16.dp)) }
                message.body?.let { Text(it) }
                TextButton(onClick = onRetry) { Text("Tentar novamente") }
            }
        } else {
            fares.forEach { fare ->
                Column(Modifier.fillMaxWidth().padding(top = 16.dp).clickable {
                    onFareSelected(fare)
                    // Runs after onFareSelected, so the caller learns the choice before the detail
                    // screen starts.
                    context.startActivity(Intent(context, BookingAvailabilityDetailActivity::class.java).putExtra("FARE_EXTRA", fare)
                        .putExtra("FEATURE", item).putExtra("INITIAL_DATE_TIME", initialDateTime).putExtra("FINISH_DATE_TIME", finishDateTime))
                }) {
                    Text(fare.title ?: "")
                    fare.highlights?.forEach { Text("• $it") }
                    fare.total?.let { Text(DateUtils.formatCurrency(it, false)) }
                    if (!fare.discounts.isNullOrEmpty()) {
                        // Shown only when the fare's discount list is non-empty. It reports the
                        // fare as selected before onShowDiscounts is called.
                        TextButton(onClick = { onFareSelected(fare); onShowDiscounts() }) { Text("Descontos") }
                    }
                }
            }
        }
    }
}
