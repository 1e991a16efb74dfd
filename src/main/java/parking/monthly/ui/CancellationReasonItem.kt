/*
 * Shows one cancellation reason as a full-width text row that can be tapped, and the tap passes
 * the whole reason object back to the caller.
 */
package parking.monthly.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason
import theme.AppTheme

/** One row of the cancellation reasons: its description; a tap hands the reason to onReasonClick. */
@Composable
fun CancellationReasonItem(reason: CancellationReason, onReasonClick: (CancellationReason) -> Unit) {
    // A null description gives an empty row that can still be tapped. Padding comes after
    // clickable, so the padded area is inside the touch target.
    Text(
        reason.description ?: "",
        Modifier.fillMaxWidth().clickable { onReasonClick(reason) }.padding(horizontal = 16.dp, vertical = 16.dp),
        color = AppTheme.colors.textPrimary
    )
}
