/*
 * Renders one row of a vehicle selection list for a given index. The row shows the vehicle and
 * marks it selected when its id appears in the observed selection state. A 2 dp translucent
 * divider follows it. Reading selectedVehicleIds.value inside the composable subscribes the row to
 * that state, so a selection change recomposes it with the new highlight and colour.
 */
package parking.monthly.ui

import app.ui.VehicleSelectItem
import app.background.TaskCallback
import viewmodel.SelectCarViewModel
import theme.AppColors

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import br.com.dormerix.zonaazul.model.Vehicle

class VehicleListItemContent(
    private val vehicles: List<Vehicle>,
    private val viewModel: SelectCarViewModel,
    private val selectedVehicleId: Int?,
    private val selectedVehicleIds: State<List<Vehicle?>>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within vehicles; an index past the end throws.
        val vehicle = vehicles[index]
        // Selection is matched by id, not by instance, so a different Vehicle object with the same
        // id still counts as selected.
        val isSelected = selectedVehicleIds.value.any { it?.id == vehicle.id }

        VehicleSelectItem(
            modifier = Modifier.padding(bottom = 5.dp),
            vehicle = vehicle,
            isSelected = isSelected,
            onSelectVehicle = remember(viewModel, selectedVehicleId) {
                // remember keeps the same TaskCallback across recompositions until viewModel or
                // selectedVehicleId changes, so the row does not get a new click handler on each
                // redraw.
                TaskCallback(6, viewModel, selectedVehicleId)
            },
            color = if (isSelected) AppColors.selectedItemColor else Color(0xFF929292),
            isSingleSelection = true,
            showVeiculoOutroUsuario = false
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(
                    color = AppColors.dividerColor.copy(alpha = 0.3f)
                )
        )
    }
}
