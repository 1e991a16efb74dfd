/*
 * Relays five wallet request events to WalletApi. Each call is enqueued with an ApiCallback that
 * gets the handler, the event and its own number from 24 to 28. api must be assigned before any
 * event arrives, because every handler dereferences it with !! and throws on null.
 */
package app.api.callback

import api.WalletApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ActivationRequestHandler {
    var api: WalletApi? = null

    lateinit var bus: EventBus

    @Subscribe
    fun onEvent(event: CodeHolder3) {
        // Looks up an order by the event's code alone; the first and third arguments are always
        // null.
        api!!
            .getOrder(
                null,
                event.code,
                null,
            ).enqueue(ApiCallback(this, event, 24))
    }

    @Subscribe
    fun onEvent(event: WalletOrder) {
        api!!
            .createWalletOrder(
                event.request,
            ).enqueue(ApiCallback(this, event, 25))
    }

    @Subscribe
    fun onEvent(event: ReservationIdHolder) {
        api!!
            .getReservation(
                event.reservationId,
            ).enqueue(ApiCallback(this, event, 26))
    }

    @Subscribe
    fun onEvent(event: ValueEventD) {
        api!!
            .sendValue(
                event.value,
            ).enqueue(ApiCallback(this, event, 27))
    }

    @Subscribe
    fun onEvent(event: VehicleIdRequest) {
        api!!
            .getVehicleOrders(
                event.id,
            ).enqueue(ApiCallback(this, event, 28))
    }
}
