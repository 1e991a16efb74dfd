/*
 * Gives the version, state and vehicle-type pickers one shared row layout. Each public item turns
 * its model into a label, falling back to an empty string when the field is null, and passes the
 * click and selected flag straight through.
 */
package composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.ReservationRequest
import br.com.dormerix.zonaazul.model.VehicleType
import br.com.dormerix.zonaazul.model.VehicleVersion
import theme.AppColors

/** A row of the vehicle pickers: its label, marked when selected; the whole row picks it. */
@Composable
private fun VehiclePickerRow(label: String, onClick: () -> Unit, selected: Boolean) {
    // clickable comes before padding in the chain, so the whole padded row picks the item, not
    // only the text.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the width the radio button leaves, which pushes the
        // button to the row's end.
        Text(text = label, modifier = Modifier.weight(1f), color = AppColors.titleText, fontSize = 16.sp)
        // The radio button calls the same onClick as the row, so tapping either one has the same
        // effect.
        RadioButton(selected = selected, onClick = onClick)
    }
}

/** A model version (VehicleVersionItemContent). */
@Composable
fun VehicleVersionItem(version: VehicleVersion, onClick: () -> Unit, selected: Boolean) {
    VehiclePickerRow(version.version ?: "", onClick, selected)
}

/** A state (VehicleStateItemContent): its code. */
@Composable
fun VehicleStateItem(state: ReservationRequest, onClick: () -> Unit, selected: Boolean) {
    VehiclePickerRow(state.fieldName ?: "", onClick, selected)
}

/** A vehicle type (VehicleTypeItemContent): its description, else its key. */
@Composable
fun VehicleTypeItem(type: VehicleType, onClick: () -> Unit, selected: Boolean) {
    // A null description falls back to the type key; when both are null the label is empty.
    VehiclePickerRow(type.description ?: type.vehicleType ?: "", onClick, selected)
}
