package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.jalravo.R
import theme.AppColors

/**
 * The vehicle a screen works on: its plate in bold over "brand model", after a car icon when
 * [showVehicleIcon], and a "Trocar" link on the right when [showChangeButton] (the caller's
 * modifier makes the header clickable). No vehicle shows an empty header.
 */
@Composable
fun HeaderVehicle(
    modifier: Modifier = Modifier,
    vehicle: Vehicle?,
    showChangeButton: Boolean = false,
    showVehicleIcon: Boolean = true,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (showVehicleIcon) {
            Image(painter = painterResource(R.drawable.ic_loading_car), contentDescription = null, modifier = Modifier.size(40.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(text = vehicle?.registrationPlate.orEmpty(), color = AppColors.titleText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            val description = listOfNotNull(vehicle?.brand, vehicle?.model).joinToString(" ")
            if (description.isNotEmpty()) Text(text = description, color = AppColors.titleText, fontSize = 14.sp)
        }
        if (showChangeButton) {
            Text(text = stringResource(R.string.ui_header_vehicle_change), color = AppColors.Primary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
    }
}
