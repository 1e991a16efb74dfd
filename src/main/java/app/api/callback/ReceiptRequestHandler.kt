package app.api.callback

import api.ParkingAccessApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * api must be set before events are posted, because handlers dereference it with !! and throw on
 * null. Each request gives ApiCallback4 the handler, the event and a distinct number from 13 to
 * 18.
 */
class ReceiptRequestHandler {
    var api: ParkingAccessApi? = null

    var bus: EventBus? = null

    @Subscribe
    fun onEvent(event: SendRequest) {
        throw NullPointerException()
    }

    @Subscribe
    fun onEvent(event: ParkingAccessOrderEvent) {
        throw NullPointerException()
    }

    @Subscribe
    fun onEvent(event: ParkingPreCheckoutHolder) {
        api!!.preCheckout(
            event.request,
        ).enqueue(ApiCallback4(this, event, 13))
    }

    @Subscribe
    fun onEvent(event: ParkingAccessOrder2) {
        api!!.createAccessOrder(
            event.request,
        ).enqueue(ApiCallback4(this, event, 14))
    }

    @Subscribe
    fun onEvent(event: ParkingAccessEvent) {
        api!!.getAccess(
            event.id,
        ).enqueue(ApiCallback4(this, event, 15))
    }

    @Subscribe
    fun onEvent(event: ContractIdHolder) {
        api!!.getContract(
            event.contractId,
        ).enqueue(ApiCallback4(this, event, 16))
    }

    @Subscribe
    fun onEvent(event: EmptyEventD2) {
        api!!
            .getAccesses()
            .enqueue(ApiCallback4(this, event, 17))
    }

    /**
     * The access is looked up by its number rather than its id, which the getAccess handler uses.
     */
    @Subscribe
    fun onEvent(event: IntegerValue) {
        api!!
            .getAccessByNumber(
                event.number,
            ).enqueue(
                ApiCallback4(this, event, 18),
            )
    }
}
