package ga

import api.TollTagApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The toll tag order form's requests (TollTagRegisterActivity) as toll tag API calls: the zip code's
 * address and shipment (AddressRequest), the paid tag order (PurchaseRequest) and the delivery data of
 * an order already made (TagOrderRequest). Each answer carries the request it answers.
 */
class TagOrderHandler(private val api: TollTagApi, private val bus: EventBus) {

    init {
        bus.register(this)
    }

    @Subscribe
    fun onEvent(request: AddressRequest) = api.getShipmentAddress(request.document.orEmpty(), request.quantity, request.paymentType).enqueue(
        bus.answer({ AddressSuccessEvent(request, it) }, { r, t -> AddressErrorEvent(request, r, t) }))

    @Subscribe
    fun onEvent(request: PurchaseRequest) = api.purchaseTag(request.body).enqueue(
        bus.answer({ PurchaseSuccessEvent(request, it) }, { r, t -> PurchaseErrorEvent(request, r, t) }))

    @Subscribe
    fun onEvent(request: TagOrderRequest) = api.updateTagOrderAddress(request.body).enqueue(
        bus.answer<Void>({ TagOrderSuccessEvent(request) }, { r, t -> TagOrderErrorEvent(request, r, t) }))
}
