package vehiclecomponents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.VehicleType
import vehicleform.BottomSheetType
import vehicleform.PlateField
import vehicleregister.VehicleRegisterViewModel

/**
 * The vehicle register form: the plate, typed in place, then the type and the year, each chosen in
 * a sheet that openSheet shows. bottomPadding (px) keeps the last field above the screen's button
 * bar.
 */
@Composable
fun FormRegisterVehicle(viewModel: VehicleRegisterViewModel, bottomPadding: Int, openSheet: (BottomSheetType) -> Unit) {
    val state by viewModel.state.collectAsState()
    val bottom = with(LocalDensity.current) { bottomPadding.toDp() }
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)) {
        OutlinedTextField(
            value = state.form.plate,
            onValueChange = { viewModel.updateField(it, PlateField) },
            label = { Text("Placa") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        FormChoice("Tipo", state.form.type?.description) { openSheet(BottomSheetType.TYPE) }
        FormChoice("Ano", state.form.year.ifEmpty { null }) { openSheet(BottomSheetType.YEAR) }
        Spacer(Modifier.height(bottom))
    }
}

@Composable
internal fun FormChoice(label: String, value: String?, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp)) {
        Text(label)
        Text(value ?: "Selecionar", fontWeight = FontWeight.Bold)
    }
    Divider()
}

/** The vehicle types to choose from, the selected one marked; a tap hands the type to actions. */
@Composable
fun BottomSheetVehicleType(types: List<VehicleType>, selected: VehicleType? = null, actions: (VehicleType) -> Unit) {
    SheetList(types.map { if (it == selected) "${it.description.orEmpty()} ✓" else it.description.orEmpty() }) { actions(types[it]) }
}

/** The years to choose from (years, newest first as the server sends them); value is the current one. */
@Composable
fun BottomSheetSelectVehicleYear(value: Int, years: List<String>?, actions: (Int) -> Unit) {
    val options = years.orEmpty()
    SheetList(options.map { if (it == value.toString()) "$it ✓" else it }) { index ->
        options[index].toIntOrNull()?.let(actions)
    }
}

@Composable
internal fun SheetList(labels: List<String>, onSelect: (Int) -> Unit) {
    LazyColumn(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        items(labels.size) { index ->
            Text(
                labels[index],
                Modifier.fillMaxWidth().clickable { onSelect(index) }.padding(horizontal = 20.dp, vertical = 16.dp),
            )
            Divider()
        }
    }
}
