/*
 * Renders one row of a lazy list of cancellation reasons. The row shows the reason at the given
 * index through CancellationReasonItem, which gets the click callback, then draws a full-width 2dp
 * divider colored from R.color.line.
 */
package parking.monthly.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.parking.monthly.CancellationReason
import br.com.jalravo.R

internal class CancellationReasonListItem(
    val reasons: List<CancellationReason>,
    val onReasonClick: (CancellationReason) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within reasons, or the list lookup throws IndexOutOfBoundsException.
        val reason = reasons[index]
        CancellationReasonItem(reason, onReasonClick)
        // Every row ends with a divider, including the last one.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(colorResource(R.color.line))
        )
    }
}
