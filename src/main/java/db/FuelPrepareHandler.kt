package db

import br.com.dormerix.zonaazul.api.FuelApi
import ga.answer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fuel dashboard's requests as fuel API calls: the prepare (PrepareRequest: FuelPrepareEvent, whose open
 * session the dashboard then polls, or PaymentRequestEvent) and the session's status (StatusRequest:
 * FuelSessionEvent or FuelingErrorEvent). Each answer carries the request it answers.
 */
class FuelPrepareHandler(private val api: FuelApi, private val bus: EventBus) {

    init {
        bus.register(this)
    }

    @Subscribe
    fun onEvent(request: PrepareRequest) =
        api.prepare(request.preferredPaymentMethodId, request.preferredWallet, request.selectedWallet).enqueue(
            bus.answer({ FuelPrepareEvent(request, it, true) }, { r, t -> PaymentRequestEvent(request, r, t) }))

    @Subscribe
    fun onEvent(request: StatusRequest) =
        api.getStatus(request.sessionId, request.preferredPaymentMethodId, request.preferredWallet, request.selectedWallet)
            .enqueue(bus.answer({ FuelSessionEvent(request, it) }, { r, t -> FuelingErrorEvent(request, r, t) }))
}
