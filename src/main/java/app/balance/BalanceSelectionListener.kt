package app.balance

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessBalance
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder

/**
 * The parking access dashboard's state: the credit balances per vehicle type, the one selected
 * (kept by vehicle type across reloads), and the order still pending payment.
 */
class BalanceSelectionListener : ViewModel() {
    val balanceState = mutableStateOf<List<ParkingAccessBalance>?>(null)
    val selectedBalance = mutableStateOf<ParkingAccessBalance?>(null)
    val selectedVehicleType = mutableStateOf<String?>(null)
    val pendingOrderState = mutableStateOf<ParkingAccessOrder?>(null)

    fun selectBalance(balance: ParkingAccessBalance?) {
        selectedBalance.value = balance
        selectedVehicleType.value = balance?.vehicleType
    }

    /** A balance picked in the dashboard's list. */
    fun onBalanceSelected(balance: ParkingAccessBalance?) = selectBalance(balance)
}
