package parking.monthly.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors
import theme.AppTheme

/**
 * A line of a contract's billing: the title and text on the left, the value on the right (an
 * old value struck through before the final one); style "HIGHLIGHT" draws the final value in the
 * brand colour, and hasBorder frames the line.
 */
@Composable
fun BillingInfoItem(
    title: String,
    text: String? = null,
    oldValue: String? = null,
    finalValue: String? = null,
    style: String? = null,
    hasBorder: Boolean = true,
) {
    var modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)
    if (hasBorder) modifier = modifier.border(1.dp, AppColors.Divider.copy(alpha = 0.3f), RoundedCornerShape(12.dp))
    Row(modifier.padding(12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, color = AppTheme.colors.textSecondary, fontSize = 12.sp)
            text?.let { Text(it, color = AppTheme.colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
        }
        Column(horizontalAlignment = Alignment.End) {
            oldValue?.let { Text(it, color = AppTheme.colors.textSecondary, fontSize = 12.sp, textDecoration = TextDecoration.LineThrough) }
            finalValue?.let {
                Text(it, color = if (style == "HIGHLIGHT") AppColors.Primary else AppTheme.colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
