package br.com.dormerix.zonaazul.model

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * State of the valet flow shared by the ticket, valet request and valet waiting screens: the
 * garage checkout and order being shown, the valet step, and the order poll (job, running flag,
 * the request whose answers are taken).
 */
class EstaparPayValetViewModel : ViewModel() {
    val screenState = mutableStateOf(ValetStatus.REQUEST_VEHICLE_SCREEN)
    val parkingCheckout = mutableStateOf<ParkingCheckout?>(null)
    val parkingOrder = mutableStateOf<ParkingOrder?>(null)
    val ticketStatus = mutableStateOf<String?>(null)
    val isRunning = mutableStateOf(false)
    val job = mutableStateOf<Job?>(null)

    /** The order request in flight: an answer for another request is ignored. */
    val fetchOrderEvent = mutableStateOf<Any?>(null)

    /** True while the ticket screen shows the payment step. */
    var isPaymentActivity = false

    /** Runs [action] on the main thread after [delayMillis], unless the view model is cleared first. */
    fun changeScreenStateAfterDelay(delayMillis: Long, action: () -> Unit) {
        viewModelScope.launch {
            delay(delayMillis)
            action()
        }
    }
}
