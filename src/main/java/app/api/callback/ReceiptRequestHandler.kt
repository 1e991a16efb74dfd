package app.api.callback

import api.ParkingAccessApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * api must be set before events are posted, because handlers dereference it with !! and throw on
 * null. Each request gives ApiCallback6 the handler, the event and a distinct number from 13 to
 * 18.
 */
class ReceiptRequestHandler {
    var api: ParkingAccessApi? = null

    lateinit var bus: EventBus

    @Subscribe
    fun onEvent(event: ParkingPreCheckoutHolder) {
        api!!.createPreCheckout(
            event.request,
        ).enqueue(ApiCallback6(this, event, 13))
    }

    @Subscribe
    fun onEvent(event: ParkingAccessOrder2) {
        api!!.createOrder(
            event.request,
        ).enqueue(ApiCallback6(this, event, 14))
    }

    /** The order's status, polled by its id. */
    @Subscribe
    fun onEvent(event: ContractIdHolder) {
        api!!.getOrder(
            event.contractId,
        ).enqueue(ApiCallback6(this, event, 15))
    }

    /** Cancels a parking-access order from the Pix screen, by its id. */
    @Subscribe
    fun onEvent(event: events.ParkingAccessCancelRequest) {
        api!!.cancelOrder(
            event.id,
        ).enqueue(ApiCallback6(this, event, 31))
    }

    /** Cancels the order, by its id. */
    @Subscribe
    fun onEvent(event: RecordIdEvent) {
        api!!.cancelOrder(
            event.recordId,
        ).enqueue(ApiCallback6(this, event, 16))
    }

    @Subscribe
    fun onEvent(event: AccessDashboardRequest) {
        api!!
            .getDashboard()
            .enqueue(ApiCallback6(this, event, 17))
    }

    /** A page of the statement. */
    @Subscribe
    fun onEvent(event: IntegerValue) {
        api!!
            .getStatements(
                event.number,
            ).enqueue(
                ApiCallback6(this, event, 18),
            )
    }
}
