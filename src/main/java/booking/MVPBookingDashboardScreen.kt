package booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The MVP booking dashboard (MVPBookingDashboardActivity): the vehicles/contracts the
 * ContractListEvent brought (null until it arrives), each clickable; `modifier` is laid on the list.
 */
@Composable
fun MVPBookingDashboardScreen(
    onVehicleClick: (Any?) -> Unit,
    listVehicles: List<Any?>?,
    modifier: Modifier? = null,
) {
    LazyColumn((modifier ?: Modifier).fillMaxWidth()) {
        items(listVehicles.orEmpty()) { vehicle ->
            Text(
                vehicle.toString(),
                Modifier.fillMaxWidth().clickable { onVehicleClick(vehicle) }.padding(16.dp)
            )
        }
    }
}
