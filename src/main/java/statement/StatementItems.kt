package statement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.flow.BalanceState
import app.ui.HtmlText
import br.com.dormerix.zonaazul.model.TollTagDashboardItem
import br.com.dormerix.zonaazul.utils.DateUtils
import theme.AppColors
import theme.AppTheme

/** The tag's balance at the top of the statement (from the loaded dashboard); a tap hands it to onClick. */
@Composable
fun HeaderBalance(viewModel: BalanceState, onClick: () -> Unit) {
    val dashboard by viewModel.dashboard.collectAsState()
    Row(
        Modifier.fillMaxWidth().background(AppTheme.colors.surface).clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Saldo da tag", Modifier.weight(1f))
        Text(DateUtils.formatCurrency(dashboard?.balance ?: 0, false), fontWeight = FontWeight.Bold, fontSize = 18.sp)
    }
}

/**
 * One statement entry: its label (formattedLabel, may carry <highlight> marks), the place and the
 * date; the selected one is drawn in the brand colour. A tap hands it to onClick.
 */
@Composable
fun TagStatementItem(item: TollTagDashboardItem, selected: Boolean, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(AppTheme.colors.surface).clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 12.dp),
    ) {
        HtmlText(
            text = (item.formattedLabel ?: item.merchantName).orEmpty()
                .replace("<highlight>", "<b>").replace("</highlight>", "</b>"),
            color = if (selected) AppColors.Primary else AppColors.titleText,
        )
        item.merchantName?.takeIf { item.formattedLabel != null && it != item.formattedLabel }?.let { Text(it, fontSize = 12.sp) }
        item.formattedDate?.let { Text(it, fontSize = 12.sp) }
    }
}
