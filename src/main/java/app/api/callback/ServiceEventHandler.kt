/*
 * Turns fine-appeal request events from the bus into FineAppealApi calls. Each subscriber builds
 * its call from the event's fields and enqueues it with a RequestCallback of kind 16 to 24,
 * passing itself as source and the event as target, so the outcome is posted on this handler's
 * bus. Both service and bus must be set before the first event arrives, or the lateinit access
 * throws.
 */
package app.api.callback

import api.FineAppealApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ServiceEventHandler {
    lateinit var service: FineAppealApi
    lateinit var bus: EventBus

    @Subscribe
    fun onEvent(event: FineAppealRequest2) {
        service.create(event.body)
            .enqueue(RequestCallback(16, this, event))
    }

    @Subscribe
    fun onEvent(event: DashboardEventToken) {
        service.home()
            .enqueue(RequestCallback(17, this, event))
    }

    @Subscribe
    fun onEvent(event: IdAndTextHolder) {
        service.item(event.id, null, event.text)
            .enqueue(RequestCallback(18, this, event))
    }

    @Subscribe
    fun onEvent(event: AccountIdRequest) {
        service.remove(event.id)
            .enqueue(RequestCallback(19, this, event))
    }

    @Subscribe
    fun onEvent(event: NumberLabelPair) {
        service.download(event.number, event.label)
            .enqueue(RequestCallback(20, this, event))
    }

    @Subscribe
    fun onEvent(event: HashMapWithOwner) {
        // The cast checks only that extras is a HashMap, throwing ClassCastException otherwise;
        // its key and value types go unchecked.
        service.share(event.ownerId, event.extras as HashMap<String, String>)
            .enqueue(RequestCallback(21, this, event))
    }

    @Subscribe
    fun onEvent(event: FineAppealRequest) {
        service.order(event.body)
            .enqueue(RequestCallback(22, this, event))
    }

    @Subscribe
    fun onEvent(event: ValueEventB) {
        service.order(event.value)
            .enqueue(RequestCallback(23, this, event))
    }

    @Subscribe
    fun onEvent(event: EntityId) {
        service.cancelOrder(event.identifier)
            .enqueue(RequestCallback(24, this, event))
    }
}
