/*
 * Keeps a Compose copy of the view model's pre-checkout LiveData and draws the checkout from it.
 * The shown credits and vehicle type come from the latest pre-checkout and fall back to the view
 * model's own values while it is null. The callbacks only report the user's choice. The screen
 * changes only when the view model publishes a new pre-checkout, so the total and the selection
 * always come from the same answer.
 */
package app.classpath

import accessstate.ParkingAccessState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckout
import br.com.dormerix.zonaazul.utils.DateUtils
import br.com.jalravo.R

/**
 * The parking access checkout: the vehicle types the pre-checkout offers ([onTypeChange] gets the
 * picked one), the number of credits with − and + ([onQuantityChange] gets the new amount, at least
 * one) and the total the pre-checkout answered for them (its quantity and type are the ones shown);
 * the pay button hands [onPay] that pre-checkout.
 */
@Composable
fun ParkingAccessCheckout(
    viewModel: ParkingAccessState,
    onQuantityChange: (Int) -> Unit,
    onTypeChange: (String?) -> Unit,
    onPay: (ParkingAccessPreCheckout?) -> Unit,
) {
    // Seeded with the current value so the first frame already shows it, and remembered so
    // recomposition does not reset it.
    val preCheckout = remember { mutableStateOf(viewModel.preCheckout.value) }
    // Keyed on the view model: a new one disposes the old observer before observing again.
    DisposableEffect(viewModel) {
        val observer = Observer<ParkingAccessPreCheckout?> { preCheckout.value = it }
        // observeForever is not tied to a lifecycle, so only the onDispose removal stops updates
        // reaching this state.
        viewModel.preCheckout.observeForever(observer)
        onDispose { viewModel.preCheckout.removeObserver(observer) }
    }
    // With a pre-checkout of quantity 3 the stepper shows 3. Before any answer arrives it shows
    // credits.intValue.
    val credits = preCheckout.value?.quantity ?: viewModel.credits.intValue
    val selectedType = preCheckout.value?.vehicleType ?: viewModel.vehicleType.value
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        // A null balance list draws no type rows.
        for (balance in viewModel.balances.value ?: emptyList()) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onTypeChange(balance.vehicleType) }.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Compares by type string, so a null type is selected when the selected type is
                // also null.
                RadioButton(selected = balance.vehicleType == selectedType, onClick = { onTypeChange(balance.vehicleType) })
                Text(text = balance.vehicleType ?: "")
            }
        }
        Row(modifier = Modifier.padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // With 2 credits a tap sends 1. At 1 the button is disabled and the guard repeats that
            // floor.
            OutlinedButton(onClick = { if (credits > 1) onQuantityChange(credits - 1) }, enabled = credits > 1) { Text("−") }
            Text(text = stringResource(R.string.product_item_cads, credits), modifier = Modifier.padding(horizontal = 16.dp))
            // No upper bound is applied here.
            OutlinedButton(onClick = { onQuantityChange(credits + 1) }) { Text("+") }
        }
        // A missing total is shown as zero.
        Text(text = DateUtils.formatCurrency(preCheckout.value?.total ?: 0f, false), fontWeight = FontWeight.Bold)
        // Passes the pre-checkout held at click time, which may still be null.
        Button(onClick = { onPay(preCheckout.value) }, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(stringResource(R.string.bank_slip_pay_button))
        }
    }
}
