/*
 * Lists a contract's invoices as cards, each with two actions that only report back to the caller.
 * The details action sends the invoice and its position, and the receipt action sends only the
 * invoice. Any navigation or download is left to whoever passes the callbacks in.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentHistory
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentInvoice
import cards.CardInfo
import cards.StatusTag
import theme.AppTheme

/**
 * A monthly contract's payments: one card an invoice (its month, status tag, due date and value);
 * "Ver detalhes" hands the invoice and its position to onSeeDetails, and the invoice's receipt
 * button hands it to onDownloadReceipt.
 */
@Composable
fun ParkingMonthlyPaymentHistory(
    history: PaymentHistory,
    onDownloadReceipt: (PaymentInvoice) -> Unit,
    onSeeDetails: (PaymentInvoice, Int) -> Unit,
) {
    // Only horizontal padding is applied here. The vertical gap between cards comes from the
    // padding on each card's Column.
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // A null payments list shows an empty screen. The index is the invoice's position in that
        // list, and it is passed as is to onSeeDetails.
        itemsIndexed(history.payments.orEmpty()) { index, invoice ->
            Column(Modifier.padding(vertical = 6.dp)) {
                CardInfo {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        Text(invoice.month ?: "", fontWeight = FontWeight.SemiBold, color = AppTheme.colors.textSecondary, fontSize = 14.sp)
                        // An invoice with no tag leaves the right side of the header row empty.
                        invoice.tag?.let { StatusTag(it) }
                    }
                    // The due-date line is left out entirely when dueDate is null, so the value
                    // text moves up under the header.
                    invoice.dueDate?.let { Text(it, color = AppTheme.colors.textSecondary, fontSize = 12.sp) }
                    Text(invoice.formattedValue ?: "", fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary, fontSize = 16.sp)
                    Row {
                        TextButton(onClick = { onSeeDetails(invoice, index) }) { Text("Ver detalhes") }
                        // The receipt button appears only when the invoice has a pdfUrl.
                        // onDownloadReceipt gets just the invoice, so the caller has to read the
                        // URL from it.
                        if (invoice.pdfUrl != null) TextButton(onClick = { onDownloadReceipt(invoice) }) { Text("Baixar nota fiscal") }
                    }
                }
            }
        }
    }
}
