package app.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Balance
import theme.AppTheme

/**
 * One row of the balance list (support/ScreenLambda kind 27): the balance's title; a click hands
 * the balance to [onItemClick] (the screen logs it and opens the value screen).
 */
class BalanceItemContent(
    private val items: List<Any?>,
    private val onItemClick: Function1<*, *>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val balance = items[index] as Balance
        Text(
            text = balance.title.orEmpty(),
            modifier = Modifier.fillMaxWidth()
                .clickable { (onItemClick as (Balance) -> Any?)(balance) }
                .padding(horizontal = 20.dp, vertical = 16.dp),
            color = AppTheme.colors.titleText,
            fontSize = 16.sp,
        )
    }
}
