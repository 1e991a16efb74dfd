package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import components.HeaderVehicle
import theme.AppColors

/**
 * The user's vehicles as a list to pick one from (the booking's plate screen): each row is the
 * vehicle's header with a radio button, checked for [selected] (same plate). Tapping a row hands
 * that vehicle to [navControllerSelectVehicle]; the "Adicionar veículo" row at the end calls
 * [onClickAddVehicle]. A null list shows only that row.
 */
@Composable
fun VehicleListSelect(
    modifier: Modifier = Modifier,
    vehicles: List<Vehicle>?,
    navControllerSelectVehicle: (Vehicle) -> Unit,
    onClickAddVehicle: () -> Unit,
    selected: Vehicle? = null,
) {
    Column(modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        vehicles.orEmpty().forEach { vehicle ->
            val checked = selected != null &&
                vehicle.registrationPlate == selected.registrationPlate
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { navControllerSelectVehicle(vehicle) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                HeaderVehicle(modifier = Modifier.weight(1f), vehicle = vehicle)
                RadioButton(selected = checked, onClick = { navControllerSelectVehicle(vehicle) })
            }
            HorizontalDivider()
        }
        Text(
            text = stringResource(R.string.vehicle_selector_add_new),
            color = AppColors.Primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClickAddVehicle() }
                .padding(16.dp),
        )
    }
}
