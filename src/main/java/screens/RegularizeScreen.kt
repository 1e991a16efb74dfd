/*
 * Lists the vehicle's irregularity notices in one scrolling column: a plate header, then one card
 * per notice, then a retry button. Each card builds a RegularizationItem from its notice and
 * passes it to onSelect together with the notice's order.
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
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.Regularization
import br.com.dormerix.zonaazul.model.RegularizationItem
import br.com.dormerix.zonaazul.model.Vehicle
import cards.CardInfo
import theme.AppTheme
import java.util.Locale

/**
 * The vehicle's irregularity notices to settle: the plate, then one card a notice (its code and
 * amount) whose button hands it (as a RegularizationItem, with the notice's order) to onSelect;
 * below, a button to search again (onRefresh).
 */
@Composable
fun RegularizeScreen(
    modifier: Modifier,
    regularization: Regularization?,
    vehicle: Vehicle?,
    onRefresh: () -> Unit,
    onSelect: (RegularizationItem, Order?) -> Unit,
) {
    LazyColumn(modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // The plate is a lazy item, so it scrolls with the cards. Without a plate this item draws
        // nothing.
        item {
            vehicle?.registrationPlate?.let { Text(it, Modifier.padding(vertical = 12.dp), fontWeight = FontWeight.Bold) }
        }
        // A null list and null entries are both dropped, so neither reaches the card code or
        // onSelect.
        items(regularization?.regularizations.orEmpty().filterNotNull()) { notice ->
            Column(Modifier.padding(vertical = 6.dp)) {
                CardInfo {
                    Text(notice.actCode ?: "", fontWeight = FontWeight.Bold, color = AppTheme.colors.textPrimary)
                    // The pt-BR locale gives a comma as the decimal separator, so 12.5 is shown as
                    // "R$ 12,50". With a null amount, no line is shown.
                    notice.amount?.let { Text(String.format(Locale("pt", "BR"), "R$ %.2f", it), color = AppTheme.colors.textSecondary) }
                    // A new RegularizationItem is built from the notice's code and amount on every
                    // tap. The order is passed as it is, and may be null.
                    Button(
                        onClick = { onSelect(RegularizationItem(notice.actCode, notice.amount), notice.order) },
                        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    ) { Text("Regularizar") }
                }
            }
        }
        // The retry button is the list's last item, so it only appears after scrolling past all
        // the cards.
        item {
            TextButton(onClick = onRefresh, modifier = Modifier.fillMaxWidth()) { Text("Buscar novamente") }
        }
    }
}
