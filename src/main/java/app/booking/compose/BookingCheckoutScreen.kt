/*
 * Lays out the booking checkout as one padded, scrolling column built from nullable inputs, so a
 * missing fare, checkout or order drops its lines. Money lines go through SummaryRow, which hides
 * a null amount and formats the rest with DateUtils.formatCurrency. Every tap is forwarded to a
 * caller lambda, and the pay button is always shown.
 */
package app.booking.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import br.com.dormerix.zonaazul.model.AdditionalSummaryItem
import br.com.dormerix.zonaazul.model.booking.BookingCheckout
import br.com.dormerix.zonaazul.model.booking.BookingFare
import br.com.dormerix.zonaazul.model.booking.BookingOrder
import br.com.dormerix.zonaazul.utils.DateUtils

/**
 * The booking checkout (BookingCheckoutActivity): the chosen fare (title, highlights, garage),
 * its summary (subtotal, discount, service fee with its info, the checkout's additional items,
 * total), the discount button (a fare with discounts or promotion codes), the time zone, the terms,
 * the non-cancelable notice, and the pay button. The settings (payment), date and discount rows
 * hand their clicks to the screen.
 */
@Composable
fun BookingCheckoutScreen(
    fare: BookingFare?,
    order: BookingOrder?,
    checkout: BookingCheckout?,
    timeZone: String?,
    terms: String?,
    additionalSummaryItems: List<AdditionalSummaryItem>?,
    settingsButtonClicked: () -> Unit,
    dateButtoncClicked: (String?) -> Unit,
    discountCodeId: Long?,
    openServiceFeeInfo: (BookingCheckout.Info?) -> Unit,
    makePay: () -> Unit,
    openNonCancelableInfo: () -> Unit,
    applyDiscountClick: (BookingFare?) -> Any? = {},
) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // A missing fare still leaves an empty title line, unlike the garage and highlights below.
        Text(fare?.title ?: "")
        fare?.garage?.name?.let { Text(it) }
        fare?.highlights?.forEach { Text("• $it") }
        // The tap passes the time zone text itself to dateButtoncClicked.
        timeZone?.let { Text(it, Modifier.padding(top = 8.dp).clickable { dateButtoncClicked(it) }) }
        SummaryRow("Subtotal", fare?.subtotal)
        // The row shows when a code id is set or the fare reports a discount applied; the amount
        // is negated, so a discount of 5.0 is passed on as -5.0.
        if (discountCodeId != null || fare?.isDiscountApplied == true) SummaryRow("Desconto", fare?.discount?.let { -it })
        // The button needs a non-empty discounts list or promotion-code support; whatever
        // applyDiscountClick returns is discarded.
        if (!fare?.discounts.isNullOrEmpty() || fare?.supportsPromotionCode == true) {
            TextButton(onClick = { applyDiscountClick(fare) }) { Text("Descontos") }
        }
        // The whole fee row is clickable and hands over the checkout's serviceFeeInfo, which may
        // be null.
        Row(Modifier.clickable { openServiceFeeInfo(checkout?.serviceFeeInfo) }) {
            SummaryRow("Taxa de serviço", fare?.serviceFee)
        }
        additionalSummaryItems?.forEach { Text("${it.title ?: ""}  ${it.value ?: ""}") }
        SummaryRow("Total", fare?.total)
        TextButton(onClick = settingsButtonClicked) { Text("Forma de pagamento") }
        checkout?.nonCancelableInfo?.let { info ->
            Text(info.title ?: "", Modifier.padding(top = 8.dp).clickable { openNonCancelableInfo() })
        }
        terms?.let { Text(it, Modifier.padding(top = 8.dp)) }
        order?.status?.let { Text(it) }
        Button(onClick = makePay, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) { Text("Pagar") }
    }
}

@Composable
private fun SummaryRow(label: String, value: Double?) {
    // A null amount renders nothing, so the label disappears with it.
    if (value == null) return
    Text("$label  " + DateUtils.formatCurrency(value, false))
}
