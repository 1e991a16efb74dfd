/*
 * Draws one vehicle as two text lines: the plate in bold, and below it a brand-and-model line that
 * appears only when either is known.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.model.Vehicle
import theme.AppTheme

/** One vehicle row of a list: its plate, and its brand and model below. */
@Composable
fun VehicleRaw(vehicle: Vehicle) {
    Column(Modifier.padding(vertical = 8.dp)) {
        Text(vehicle.registrationPlate ?: "", color = AppTheme.colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // Null parts are dropped before joining. Brand "A" with a null model gives "A"; both null
        // give an empty string, so the second line is left out.
        val description = listOfNotNull(vehicle.brand, vehicle.model).joinToString(" ")
        if (description.isNotEmpty()) Text(description, color = AppTheme.colors.textSecondary, fontSize = 12.sp)
    }
}
