/*
 * Draws one row of the state list. It casts the entry at index to ReservationRequest, shows it
 * with a click action remembered per entry and callback, and adds a divider under every row except
 * the last.
 */
package composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.effects.VehicleModelClickAction
import theme.AppTheme
import app.ui.ReservationRequest

class VehicleStateItemContent(
    val vehicleStates: List<*>,
    val onSelect: (Any?) -> Unit,
    val selected: MutableState<Any?>,
    val count: Int
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Any entry that is not a ReservationRequest throws here.
        val vehicleState = vehicleStates[index] as ReservationRequest
        // A row is selected when the shared selection holds this entry's id. Because remember is
        // keyed on the entry and onSelect, the action is rebuilt when either one changes.
        VehicleStateItem(
            state = vehicleState,
            onClick = remember(vehicleState, onSelect) { VehicleModelClickAction(selected, vehicleState, 2, onSelect) },
            selected = selected.value == vehicleState.id
        )
        // With a count of 3, indexes 0 and 1 get a divider and index 2 does not.
        if (index < count - 1) {
            Divider(color = AppTheme.colors.dividerColor(), thickness = 1.dp)
        }
    }
}
