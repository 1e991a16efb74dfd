/*
 * Renders the balances as a lazy, full-screen list of tappable titles separated by dividers, and
 * starts the screen's load once when the list first enters composition.
 */
package app.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Balance
import br.com.jalravo.R

/**
 * The balance dashboard's list: [onRefresh] runs once when the list is first shown (the screen
 * loads its balances), and a tapped balance goes to [onSelectedBalance].
 */
@Composable
fun BalanceLayout(onRefresh: () -> Unit, onSelectedBalance: (Balance) -> Unit, balanceList: List<Balance>) {
    // Keyed on Unit, so a new balanceList or recomposition does not repeat onRefresh; it runs
    // again only if the list leaves and re-enters composition.
    LaunchedEffect(Unit) { onRefresh() }
    LazyColumn(Modifier.fillMaxSize()) {
        // Rows carry no key, so they are tracked by position; an empty list shows nothing at all.
        items(balanceList) { balance ->
            Text(
                text = balance.title.orEmpty(),
                modifier = Modifier.fillMaxWidth().clickable { onSelectedBalance(balance) }
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                fontSize = 16.sp,
                color = colorResource(R.color.textColorPrimary)
            )
            // Every row gets a divider, the last one included.
            Divider()
        }
    }
}
