/*
 * Compose steps of the tag order, all drawn from TagOrderViewModel's uiState, which each step
 * collects so that it recomposes on every change. The form steps write back only through
 * FormField, which hands the typed text and an AddressData property reference to setField. The
 * lists hand taps back as the tapped Vehicle or, for an earlier address, straight to setAddress.
 * The Continuar and Salvar buttons are enabled by state.isValid, so the view model decides when a
 * step may go on.
 */
package tagscreens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.dormerix.zonaazul.model.Vehicle
import components.RoundButton
import db.AddressData
import db.TagOrderViewModel
import theme.AppTheme

/** One text field of the order form, bound to [field] of the view model's AddressData. */
@Composable
private fun FormField(viewModel: TagOrderViewModel, label: String, value: String, field: (AddressData) -> String) {
    // The field is controlled: it shows value from the state, so a keystroke appears only once
    // setField has updated uiState and the step recomposes.
    OutlinedTextField(
        value = value,
        onValueChange = { viewModel.setField(it, field) },
        label = { Text(label) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
    )
}

@Composable
private fun VehicleRow(vehicle: Vehicle, selected: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the padded margin is tappable too.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 14.dp)) {
        Text(vehicle.registrationPlate.orEmpty(), fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal, color = AppTheme.colors.onSurface)
        vehicle.model?.let { Text(it, color = AppTheme.colors.onSurface) }
    }
    // Emitted after the Column in the caller's scope, so inside a LazyColumn item the divider
    // belongs to the same item as the row.
    Divider()
}

/** The tag order's personal data step (name and phone); "Continuar" once the step is valid. */
@Composable
fun FormRegisterTagUser(viewModel: TagOrderViewModel, padding: PaddingValues, onNext: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    // The caller's padding is applied first, then a fixed 20 dp margin inside it; the column
    // scrolls when the fields outgrow the screen.
    Column(Modifier.fillMaxSize().padding(padding).padding(20.dp).verticalScroll(rememberScrollState())) {
        FormField(viewModel, "Nome completo", state.form.name, AddressData::name)
        FormField(viewModel, "Celular", state.form.phone, AddressData::phone)
        RoundButton(Modifier.fillMaxWidth().padding(top = 16.dp), enabled = state.isValid, text = "Continuar", size = "LARGE", onClick = onNext)
    }
}

/** The vehicles the tag can be ordered for; a tap picks one. */
@Composable
fun SelectVehicleTagUser(viewModel: TagOrderViewModel, padding: PaddingValues, onSelect: (Vehicle) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(padding)) {
        // A null vehicle list draws no rows; the selected vehicle is matched by id rather than by
        // position, so it stays marked if the list changes order.
        itemsIndexed(state.vehicles.orEmpty()) { _, vehicle ->
            VehicleRow(vehicle, vehicle.id == state.selectedVehicle?.id) { onSelect(vehicle) }
        }
    }
}

/**
 * The delivery step: the chosen vehicles (the one at [selectedIndex] marked; a tap picks another)
 * and the addresses a tag was delivered to before (a tap fills the form with one).
 */
@Composable
fun AddressTagUser(viewModel: TagOrderViewModel, padding: PaddingValues, selectedIndex: Int, onSelectVehicle: (Vehicle?) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(padding)) {
        // Vehicles here are marked by position, so a selectedIndex outside the list, such as -1,
        // marks none; the earlier addresses follow in the same list.
        itemsIndexed(state.selectedVehicles) { index, vehicle ->
            VehicleRow(vehicle, index == selectedIndex) { onSelectVehicle(vehicle) }
        }
        itemsIndexed(state.lastAddressesDelivered.orEmpty()) { _, delivered ->
            val address = delivered.address
            // The address may be null, as the reads below allow; it goes to setAddress as it is.
            Column(Modifier.fillMaxWidth().clickable { viewModel.setAddress(address, false) }.padding(horizontal = 20.dp, vertical = 14.dp)) {
                Text(delivered.recipient.orEmpty(), fontWeight = FontWeight.Bold, color = AppTheme.colors.onSurface)
                // Missing parts are dropped rather than left as gaps: street "Rua A", number null,
                // district null, city "Santos", state "SP" gives "Rua A, Santos, SP".
                Text(listOfNotNull(address?.street, address?.number, address?.district, address?.city, address?.state).joinToString(", "), color = AppTheme.colors.onSurface)
            }
            Divider()
        }
    }
}

/** The delivery address form (zip code first: a complete one looks the rest up); [onClose] when saved. */
@Composable
fun FormAddressTagUser(viewModel: TagOrderViewModel, padding: PaddingValues, showInstructions: Boolean, isLoading: Boolean, onClose: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val form = state.form
    Column(Modifier.fillMaxWidth().padding(padding).padding(20.dp).verticalScroll(rememberScrollState())) {
        FormField(viewModel, "CEP", form.zipCode, AddressData::zipCode)
        // Shown between the zip code and the street while the caller reports a lookup in progress.
        if (isLoading) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally).padding(8.dp))
        FormField(viewModel, "Endereço", form.street, AddressData::street)
        FormField(viewModel, "Número", form.number, AddressData::number)
        FormField(viewModel, "Complemento", form.complement, AddressData::complement)
        FormField(viewModel, "Bairro", form.district, AddressData::district)
        FormField(viewModel, "Cidade", form.city, AddressData::city)
        FormField(viewModel, "Estado", form.state, AddressData::state)
        // The instructions field is left out of the form unless showInstructions is set.
        if (showInstructions) FormField(viewModel, "Instruções de entrega", form.instructions, AddressData::instructions)
        // Both conditions must hold, so a valid form still can't be saved while isLoading is true.
        RoundButton(Modifier.fillMaxWidth().padding(top = 16.dp), enabled = state.isValid && !isLoading, text = "Salvar", size = "LARGE", onClick = onClose)
    }
}

/** The early-recharge offer of the order (its title and subtitle); "Continuar" goes on to the checkout. */
@Composable
fun SelectPromoTag(viewModel: TagOrderViewModel, onContinue: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val offer = state.tagEarlyRechargeOptions
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Text(offer?.title.orEmpty(), fontWeight = FontWeight.Bold, color = AppTheme.colors.onSurface)
        // With no offer loaded, the title is empty and no subtitle is drawn, yet Continuar stays
        // enabled.
        offer?.subtitle?.let { Text(it, Modifier.padding(vertical = 8.dp), color = AppTheme.colors.onSurface) }
        RoundButton(Modifier.fillMaxWidth().padding(top = 16.dp), text = "Continuar", size = "LARGE", onClick = onContinue)
    }
}
