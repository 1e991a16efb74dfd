package ga

import api.TollTagApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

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
        answer({ AddressSuccessEvent(request, it) }, { r, t -> AddressErrorEvent(request, r, t) }))

    @Subscribe
    fun onEvent(request: PurchaseRequest) = api.purchaseTag(request.body).enqueue(
        answer({ PurchaseSuccessEvent(request, it) }, { r, t -> PurchaseErrorEvent(request, r, t) }))

    @Subscribe
    fun onEvent(request: TagOrderRequest) = api.updateTagOrderAddress(request.body).enqueue(
        answer<Void>({ TagOrderSuccessEvent(request) }, { r, t -> TagOrderErrorEvent(request, r, t) }))

    /** Posts success(body) for a 2xx answer, else failure(response, null); failure(null, t) when the call fails. */
    private fun <T> answer(success: (T?) -> Any, failure: (Response<*>?, Throwable?) -> Any) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            bus.post(if (response.isSuccessful) success(response.body()) else failure(response, null))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            bus.post(failure(null, t))
        }
    }
}
