/*
 * Draws one entry of the vehicle type list as a VehicleTypeItem followed by a horizontal gap of
 * spacing dp. Unlike the state and version rows, it draws no divider.
 */
package composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.VehicleType
import app.effects.VehicleModelClickAction

internal class VehicleTypeItemContent(
    private val spacing: Float,
    private val selected: MutableState<Any?>,
    private val types: List<*>,
    private val onSelect: (Any?) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The cast fails for any entry that is not a VehicleType.
        val type = types[index] as VehicleType
        // A row looks selected only when the shared state equals the entry's vehicleType. The
        // click action is remembered per entry and onSelect.
        VehicleTypeItem(
            type = type,
            onClick = remember(type, onSelect) { VehicleModelClickAction(selected, type, 4, onSelect) },
            selected = selected.value == type.vehicleType
        )
        // spacing arrives as a plain Float and is converted to dp here, so 8f gives an 8.dp gap
        // after each item.
        Spacer(modifier = Modifier.width(spacing.dp))
    }
}
