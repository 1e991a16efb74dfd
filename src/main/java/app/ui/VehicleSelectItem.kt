/*
 * Draws one selectable vehicle card and keeps no state of its own. The caller owns the selection,
 * passes it in as isSelected and gets every tap back through onSelectVehicle. The frame colour
 * also tints the selected radio button or check box and the note text.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.Vehicle

/**
 * One vehicle of a selection list: its plate and brand/model, framed in color, with a radio
 * button (single selection) or a check box; a tap hands the vehicle to onSelectVehicle.
 * showVeiculoOutroUsuario adds the note that the vehicle is registered to another user.
 */
@Composable
fun VehicleSelectItem(
    modifier: Modifier = Modifier,
    vehicle: Vehicle,
    isSelected: Boolean,
    onSelectVehicle: (Vehicle?) -> Any?,
    color: Color,
    isSingleSelection: Boolean,
    showVeiculoOutroUsuario: Boolean,
) {
    // The whole card is clickable, so a tap on its body and a tap on the radio button or check box
    // both reach onSelectVehicle with the same vehicle; nothing here flips isSelected.
    Surface(
        modifier.fillMaxWidth().clickable { onSelectVehicle(vehicle) },
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, color),
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            if (isSingleSelection) {
                RadioButton(isSelected, { onSelectVehicle(vehicle) }, colors = RadioButtonDefaults.colors(selectedColor = color))
            } else {
                Checkbox(isSelected, { onSelectVehicle(vehicle) }, colors = CheckboxDefaults.colors(checkedColor = color))
            }
            Column(Modifier.padding(start = 12.dp)) {
                // A vehicle with no plate shows an empty bold line.
                Text(vehicle.registrationPlate ?: "", fontWeight = FontWeight.Bold)
                // Missing parts are dropped before joining, so brand "Fiat" with no model shows
                // "Fiat" with no trailing space, and a vehicle with neither shows an empty line.
                Text(listOfNotNull(vehicle.brand, vehicle.model).joinToString(" "))
                if (showVeiculoOutroUsuario) Text("Veículo cadastrado por outro usuário", color = color)
            }
        }
    }
}
