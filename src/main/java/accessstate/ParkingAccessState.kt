package accessstate

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessBalance
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckout

/**
 * The parking access checkout's state: the vehicle type and number of credits picked, the balance
 * they make, the balances the pre-checkout offers, the pre-checkout and the order as the server
 * last answered them, and [checkoutAction], which asks the screen for a new pre-checkout.
 */
class ParkingAccessState : ViewModel() {
    val vehicleType = mutableStateOf<String?>(null)
    val credits = mutableIntStateOf(1)
    val balance = MutableLiveData<ParkingAccessBalance?>()
    val balances = mutableStateOf<List<ParkingAccessBalance>?>(null)
    val preCheckout = MutableLiveData<ParkingAccessPreCheckout?>()
    val orderData = MutableLiveData<ParkingAccessOrder?>()
    val order: LiveData<ParkingAccessOrder?> get() = orderData
    val checkoutAction = MutableLiveData<Unit>()
}
