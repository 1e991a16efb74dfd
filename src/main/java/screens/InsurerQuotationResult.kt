/*
 * Lists insurance quotes in a lazy column, one card per quote. Optional consultant and delete
 * buttons are appended as extra lazy items, depending on the two flags. A null quotes list renders
 * as empty, leaving only those extra items. Each card's button reports the action name "submit"
 * together with its quote, so the caller tells actions apart by that string.
 */
package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import cards.CardInfo
import theme.AppTheme

/**
 * The insurers' offers: one card a quote (insurer, title with the price, type and segment) whose
 * button hands ("submit", quote) to onAction; below, the consultant call (when the live chat is on)
 * and, with the options menu, the removal of the quotation (onDelete).
 */
@Composable
fun InsurerQuotationResult(
    modifier: Modifier,
    quotes: List<InsuranceQuote>?,
    onAction: (String, InsuranceQuote) -> Unit,
    enabledLiveChat: Boolean,
    showOptionsMenu: Boolean,
    onDelete: () -> Unit,
    onCallBpo: () -> Unit,
) {
    LazyColumn(modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        items(quotes.orEmpty()) { quote ->
            Column(Modifier.padding(vertical = 6.dp)) {
                CardInfo {
                    // A quote without an insurance company still shows its line, as empty bold
                    // text, instead of being dropped.
                    Text(quote.insuranceCompany?.name ?: "", fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
                    quote.title?.let { HtmlText(Modifier.padding(top = 4.dp), text = it) }
                    // Type and segment are joined with a middle dot and null parts are skipped.
                    // For example, type "Auto" with no segment shows "Auto"; when both are null
                    // the line is left out.
                    listOfNotNull(quote.type, quote.segment).takeIf { it.isNotEmpty() }?.let {
                        Text(it.joinToString(" · "), color = AppTheme.colors.textSecondary)
                    }
                    Button(onClick = { onAction("submit", quote) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text("Contratar") }
                }
            }
        }
        // These items come after all the quote cards, so they scroll in at the end of the list
        // rather than being pinned to the screen.
        if (enabledLiveChat) item {
            TextButton(onClick = onCallBpo, modifier = Modifier.fillMaxWidth()) { Text("Falar com um consultor") }
        }
        if (showOptionsMenu) item {
            TextButton(onClick = onDelete, modifier = Modifier.fillMaxWidth()) { Text("Excluir cotação") }
        }
    }
}
