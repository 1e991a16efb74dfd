package app.api.callback

import api.FineAppealApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Both service and bus must be assigned before the first event arrives, or access throws
 * UninitializedPropertyAccessException. Each handler passes itself as source and the event as
 * target, matching kinds 16 to 24.
 */
class ServiceEventHandler {
    lateinit var service: FineAppealApi
    lateinit var bus: EventBus

    @Subscribe
    fun onEvent(event: FineAppealRequest2) {
        service.createFineAppeal(event.body)
            .enqueue(RequestCallback(16, this, event))
    }

    @Subscribe
    fun onEvent(event: DashboardEventToken) {
        service.getFineAppealHome()
            .enqueue(RequestCallback(17, this, event))
    }

    @Subscribe
    fun onEvent(event: IdAndTextHolder) {
        service.getFineAppealItem(event.id, null, event.text)
            .enqueue(RequestCallback(18, this, event))
    }

    @Subscribe
    fun onEvent(event: AccountIdRequest) {
        service.deleteFineAppealItem(event.id)
            .enqueue(RequestCallback(19, this, event))
    }

    @Subscribe
    fun onEvent(event: NumberLabelPair) {
        // The result is a raw file body; kind 20 in RequestCallback reads the file name from its
        // headers.
        service.downloadFineAppealItem(event.number, event.label)
            .enqueue(RequestCallback(20, this, event))
    }

    @Subscribe
    fun onEvent(event: HashMapWithOwner) {
        service.shareFineAppealItem(event.ownerId, event.extras)
            .enqueue(RequestCallback(21, this, event))
    }

    @Subscribe
    fun onEvent(event: FineAppealRequest) {
        service.createFineAppealOrder(event.body)
            .enqueue(RequestCallback(22, this, event))
    }

    @Subscribe
    fun onEvent(event: ValueEventB) {
        service.getFineAppealOrder(event.value)
            .enqueue(RequestCallback(23, this, event))
    }

    @Subscribe
    fun onEvent(event: EntityId) {
        service.cancelFineAppealOrder(event.identifier)
            .enqueue(RequestCallback(24, this, event))
    }
}
