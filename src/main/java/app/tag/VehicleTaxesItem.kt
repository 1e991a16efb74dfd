/*
 * Renders one vehicle tax line in a lazy list: the description and the formatted amount as a
 * payment summary row, followed by 16 dp of spacing.
 */
package app.tag

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme
import app.ui.ButtonVariant
import app.ui.SummaryItemPayment
import app.util.QueryParser
import br.com.dormerix.zonaazul.model.VehicleTaxes

class VehicleTaxesItem(val items: List<VehicleTaxes>) {

    @Composable
    fun LazyItemScope.Item(i: Int) {
        val item = items[i]
        // A style that matches no variant falls back to NEUTRAL.
        val type = ButtonVariant.entries.find { it.value == item.style } ?: ButtonVariant.NEUTRAL
        // Negative entries take the positive color, while the amount below is still formatted as
        // negative through the boolean flag.
        val colorType = if (type == ButtonVariant.NEGATIVE || type == ButtonVariant.POSITIVE) ButtonVariant.POSITIVE else type
        SummaryItemPayment(item.description ?: "", QueryParser.formatCurrency(item.amount, type.value == ButtonVariant.NEGATIVE.value), null, colorType, AppTheme.colors.textPrimary, 14.sp, 16.sp, false)
        Spacer(Modifier.height(16.dp))
    }
}
