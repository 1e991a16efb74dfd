package app.base

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.support.ScreenLambda
import br.com.dormerix.zonaazul.model.Balance
import br.com.dormerix.zonaazul.model.BalanceRepo

/**
 * The list of balance values to pick from: a spacer, the subtitle, then one row per balance
 * (ScreenLambda kind 27); a row's click hands its balance to onSelectedBalance. onRefresh runs
 * once when the list is first shown.
 */
@Composable
fun BalanceListLayout(onRefresh: () -> Unit, onSelectedBalance: (Balance) -> Unit, balanceList: List<Balance>) {
    LaunchedEffect(Unit) { onRefresh() }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        ScreenLambda(27, balanceList, onSelectedBalance).invoke(this)
    }
}

@Composable
fun PreviewList() {
    BalanceListLayout({}, {}, BalanceRepo.valueList)
}
