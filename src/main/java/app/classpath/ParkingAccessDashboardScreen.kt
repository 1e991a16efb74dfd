/*
 * Draws the dashboard straight from the listener's current values: the pending order on top, then
 * a radio list of balances, then the continue button. Rows and the button only call back. The
 * selection shown changes once the listener's selected vehicle type and balance are updated.
 */
package app.classpath

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.balance.BalanceSelectionListener
import br.com.jalravo.R

/**
 * The parking access dashboard: the order still pending payment (its title and message), the
 * credit balances per vehicle type to pick from ([onDashboardChange] gets the picked one) and the
 * button that buys access for the picked balance ([onDashboardClick]).
 */
@Composable
fun ParkingAccessDashboard(
    modifier: Modifier = Modifier,
    viewModel: BalanceSelectionListener,
    onDashboardClick: (br.com.dormerix.zonaazul.model.parking.access.ParkingAccessBalance?) -> Unit,
    onDashboardChange: (br.com.dormerix.zonaazul.model.parking.access.ParkingAccessBalance?) -> Unit,
) {
    // Read once per composition; when it is null the header is not drawn.
    val pending = viewModel.pendingOrderState.value
    val selectedType = viewModel.selectedVehicleType.value
    Column(modifier = modifier.fillMaxSize().padding(16.dp)) {
        if (pending != null) {
            Text(text = pending.title ?: "", fontWeight = FontWeight.Bold)
            Text(text = pending.message ?: "", modifier = Modifier.padding(bottom = 16.dp))
        }
        // weight(1f) gives the list the height left over, keeping the button below it at the
        // bottom.
        LazyColumn(modifier = Modifier.weight(1f)) {
            // A null balance list shows an empty list.
            items(viewModel.balanceState.value ?: emptyList()) { balance ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { onDashboardChange(balance) }.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Selection is matched by vehicle type, so two balances of the same type would
                    // both show selected.
                    RadioButton(selected = balance.vehicleType == selectedType, onClick = { onDashboardChange(balance) })
                    Text(text = balance.vehicleType ?: "", modifier = Modifier.weight(1f))
                    // A balance without credits shows 0.
                    Text(text = stringResource(R.string.product_item_cads, balance.credits ?: 0))
                }
            }
        }
        // Disabled while no balance is selected. When tapped, it sends the selected balance read
        // at that moment.
        Button(
            onClick = { onDashboardClick(viewModel.selectedBalance.value) },
            enabled = viewModel.selectedBalance.value != null,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.global_continue_button_title))
        }
    }
}
