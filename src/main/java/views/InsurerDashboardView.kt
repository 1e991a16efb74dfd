package views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.insurance.DashboardViewState
import br.com.dormerix.zonaazul.model.form.VehicleModelValue
import db.LoadingState

/**
 * The insurance dashboard of InsurerDashboardActivity: the vehicle and its model (picked from
 * [vehicleModels] or searched by name), the quote and "already insured" actions, a spinner while
 * [state] loads and a retry when no dashboard came.
 */
@Composable
fun InsurerDashboardView(
    state: DashboardViewState,
    vehicleModels: List<VehicleModelValue>?,
    onSearchModel: (String?) -> Unit,
    onModelSelected: (VehicleModelValue?) -> Unit,
    onStartQuotation: () -> Unit,
    onOpenSaved: () -> Unit,
    onRetry: () -> Unit,
) {
    // The vehicle the screen opens with is picked at once: its insurance home loads, as picking a vehicle loads it.
    LaunchedEffect(state.vehicle?.id) { if (state.dashboard == null && state.state != LoadingState) onRetry() }
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
        if (state.state == LoadingState) {
            CircularProgressIndicator(Modifier.padding(16.dp))
            return@Column
        }
        val dashboard = state.dashboard
        if (dashboard == null) {
            Button(onClick = onRetry, modifier = Modifier.fillMaxWidth()) { Text("Tentar novamente") }
            return@Column
        }
        state.vehicle?.registrationPlate?.let { Text(it, Modifier.padding(vertical = 8.dp)) }
        val model = dashboard.vehicle?.model
        Text(
            model ?: "Selecione o modelo do veículo",
            Modifier.fillMaxWidth().clickable { onSearchModel(model ?: "") }.padding(vertical = 8.dp)
        )
        vehicleModels.orEmpty().forEach { option ->
            Text(
                option.model ?: "",
                Modifier.fillMaxWidth().clickable { onModelSelected(option) }.padding(vertical = 8.dp)
            )
        }
        Button(onClick = onStartQuotation, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text("Cotar seguro")
        }
        OutlinedButton(onClick = onOpenSaved, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
            Text("Meu seguro")
        }
    }
}
