/*
 * Renders the monthly plan's vehicle picker from two sources: the caller's vehicle lists, filtered
 * again on every recomposition, and the selection that SelectCarViewModel owns and exposes as a
 * flow. Taps change no local state. They go to the view model, and its new selection flows back
 * through collectAsState to repaint the rows and the continue button.
 */
package monthly

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.VehicleSelectItem
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import theme.AppColors
import viewmodel.SelectCarViewModel

/**
 * The vehicles a monthly plan may cover: the user's vehicles of the plan's vehicleType (all when
 * none is given), less the blocked ones; a tap toggles a vehicle in followupViewModel (at most
 * maxVehicles). Below, a button to register new plates (newPlatesOnClick) and one to go on (onClick).
 */
@Composable
fun ParkingMonthlySelectCar(
    items: List<Vehicle>?,
    followupViewModel: SelectCarViewModel,
    maxVehicles: Int?,
    blockedVehicles: List<Vehicle>?,
    vehicleType: String?,
    newPlatesOnClick: () -> Unit,
    onClick: () -> Unit,
) {
    // Each selection the view model emits recomposes the rows' selected look and the continue
    // button.
    val selected by followupViewModel.selectedVehicles.collectAsState()
    // Blocking matches by plate, not by id, so any listed vehicle sharing a blocked plate is
    // hidden; a null list blocks nothing.
    val blocked = blockedVehicles.orEmpty().map { it.registrationPlate }
    // Type matching ignores case, so vehicleType "car" keeps a vehicle of type "CAR".
    val vehicles = items.orEmpty().filter { vehicle ->
        (vehicleType == null || vehicle.type.equals(vehicleType, ignoreCase = true)) && vehicle.registrationPlate !in blocked
    }
    Column(Modifier.fillMaxSize()) {
        // Weight 1f gives the list the leftover height, which keeps both buttons at the bottom.
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp)) {
            items(vehicles) { vehicle ->
                val isSelected = selected.any { it.id == vehicle.id }
                // Selection matches by id, unlike blocking; each tap passes maxVehicles to
                // onVehicleSelected along with the vehicle.
                VehicleSelectItem(
                    modifier = Modifier.padding(vertical = 5.dp),
                    vehicle = vehicle,
                    isSelected = isSelected,
                    onSelectVehicle = { followupViewModel.onVehicleSelected(it, maxVehicles) },
                    color = if (isSelected) AppColors.selectedItemColor else Color(0xFF929292),
                    isSingleSelection = false,
                    showVeiculoOutroUsuario = false
                )
            }
        }
        OutlinedButton(onClick = newPlatesOnClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text("Cadastrar novo veículo")
        }
        // Continue stays disabled while the selection is empty.
        Button(onClick = onClick, enabled = selected.isNotEmpty(), modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.global_continue_button_title))
        }
    }
}
