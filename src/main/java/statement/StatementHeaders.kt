package statement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** The statement's filter row: what it is filtered by (a vehicle or all of them); a tap opens the choice. */
@Composable
fun HeaderFilter(label: String?, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(AppTheme.colors.surface).clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label.orEmpty(), Modifier.weight(1f), fontWeight = FontWeight.Bold)
        Text("▾")
    }
}

/** The month heading that stays on top while its entries scroll; a tap hands it to onClick. */
@Composable
fun StickyHeaderItem(month: String?, onClick: () -> Unit) {
    Text(
        month.orEmpty(),
        Modifier.fillMaxWidth().background(AppTheme.colors.background).clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        fontWeight = FontWeight.Bold,
    )
}
