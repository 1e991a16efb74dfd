package app.ui

import app.api.callback.InvoiceIdHolder
import br.com.dormerix.zonaazul.activity.EstaparPayVehicleValetActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.greenrobot.eventbus.EventBus

/**
 * The valet screen's order poll (EstaparPayVehicleValetActivity.startFetching runs it off the main
 * thread): while the poll is on, the parking order is asked for every 5 s; the request is kept in
 * the view model's fetchOrderEvent, which the screen matches its answers (ParkingOrderEvent,
 * ZoneListFailure) against. stopFetching cancels the job and clears the running flag.
 */
class ActivityFlowCollector(private val activity: EstaparPayVehicleValetActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        while (scope.isActive && viewModel.isRunning.value) {
            val request = InvoiceIdHolder(viewModel.parkingOrder.value?.id)
            viewModel.fetchOrderEvent.value = request
            EventBus.getDefault().post(request)
            delay(POLL_INTERVAL_MS)
        }
    }

    private companion object {
        const val POLL_INTERVAL_MS = 5000L
    }
}
