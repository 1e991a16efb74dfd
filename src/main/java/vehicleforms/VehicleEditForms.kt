package vehicleforms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.Vehicle
import vehiclecomponents.FormChoice
import vehiclecomponents.SheetList
import vehicleedit.BottomSheetModalType
import vehicleedit.VehicleEditTab
import vehiclestate.VehicleEditViewModel

/** A confirm/cancel dialog: the title, the text, and what each button does. */
@Composable
fun AlertDialogCustom(dialogTitle: String, dialogText: String, onConfirmation: () -> Unit, onDismissRequest: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(dialogTitle) },
        text = { Text(dialogText) },
        confirmButton = { TextButton(onClick = onConfirmation) { Text("Confirmar") } },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text("Cancelar") } },
    )
}

/** Warns that removing the vehicle cancels its toll tag; onContinue goes on with the removal. */
@Composable
fun BottomSheetCancelTag(vehicle: Vehicle?, onContinue: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Text("Cancelar tag", fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text("A tag do veículo ${vehicle?.registrationPlate.orEmpty()} será cancelada ao excluí-lo.")
        Spacer(Modifier.height(20.dp))
        Button(onClick = onContinue, modifier = Modifier.fillMaxWidth()) { Text("Continuar") }
    }
}

/** The model versions to choose from, the selected one marked. */
@Composable
fun BottomSheetSelectVehicleVersion(selectedVersion: String, vehicleVersions: List<String>?, onSelected: (String) -> Unit) =
    SelectSheet(selectedVersion, vehicleVersions, onSelected)

/** The states (UF) to choose from, the selected one marked. */
@Composable
fun BottomSheetSelectVehicleState(selectedState: String?, vehicleStates: List<String>?, onVehicleSelected: (String) -> Unit) =
    SelectSheet(selectedState, vehicleStates, onVehicleSelected)

/** The fuels to choose from, the selected one marked. */
@Composable
fun BottomSheetSelectVehicleFuel(selectedFuel: String?, vehicleFuels: List<String>?, onVehicleSelected: (String) -> Unit) =
    SelectSheet(selectedFuel, vehicleFuels, onVehicleSelected)

@Composable
private fun SelectSheet(selected: String?, options: List<String>?, onSelected: (String) -> Unit) {
    val items = options.orEmpty()
    SheetList(items.map { if (it == selected) "$it ✓" else it }) { onSelected(items[it]) }
}

/** The plate, typed in place; getting the focus asks the list to scroll the field into view. */
@Composable
fun VehiclePlateField(modifier: Modifier = Modifier, text: String, onValueChange: (String) -> Unit, bringIntoViewRequester: () -> Unit) {
    OutlinedTextField(
        value = text,
        onValueChange = onValueChange,
        label = { Text("Placa") },
        singleLine = true,
        modifier = modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) bringIntoViewRequester() },
    )
}

/** The edit screen's two tabs (model, details). */
@Composable
fun FileTabs(modifier: Modifier = Modifier, selectedTab: VehicleEditTab, onTabSelected: (VehicleEditTab) -> Unit) {
    TabRow(selectedTabIndex = selectedTab.ordinal, modifier = modifier) {
        VehicleEditTab.entries.forEach { tab ->
            Tab(
                selected = tab == selectedTab,
                onClick = { onTabSelected(tab) },
                text = { Text(if (tab == VehicleEditTab.ModelInfo) "Modelo" else "Detalhes") },
            )
        }
    }
}

/**
 * The model tab: type, year, version, state and fuel, each chosen in the sheet that
 * onBottomSheetModalTypeChange opens. size (px) keeps the last row above the screen's button bar.
 */
@Composable
fun FormRegisterEditVehicleModel(viewModel: VehicleEditViewModel, size: Int, onBottomSheetModalTypeChange: (BottomSheetModalType) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val form = state.form
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)) {
        FormChoice("Tipo", form.type?.description) { onBottomSheetModalTypeChange(BottomSheetModalType.TYPE) }
        FormChoice("Ano", form.year.ifEmpty { null }) { onBottomSheetModalTypeChange(BottomSheetModalType.YEAR) }
        FormChoice("Versão", form.version.ifEmpty { null }) { onBottomSheetModalTypeChange(BottomSheetModalType.VERSION) }
        FormChoice("Estado", form.uf) { onBottomSheetModalTypeChange(BottomSheetModalType.UF) }
        FormChoice("Combustível", form.fuels) { onBottomSheetModalTypeChange(BottomSheetModalType.FUEL) }
        Spacer(Modifier.height(with(LocalDensity.current) { size.toDp() }))
    }
}

/**
 * The details tab: the vehicle's brand and model; a tap on it starts the model search
 * (onModelSelected), after asking the list to bring this tab into view.
 */
@Composable
fun FormRegisterEditVehicleDetail(viewModel: VehicleEditViewModel, size: Int, onModelSelected: () -> Unit, bringIntoViewRequester: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val vehicle = state.vehicle
    val model = listOfNotNull(vehicle?.brand, vehicle?.model).joinToString(" ").ifEmpty { null }
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)) {
        FormChoice("Modelo", model) {
            bringIntoViewRequester()
            onModelSelected()
        }
        Spacer(Modifier.height(with(LocalDensity.current) { size.toDp() }))
    }
}
