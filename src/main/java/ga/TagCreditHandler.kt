package ga

import api.TollTagApi
import events.PreCheckoutRequest
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The toll tag credit's requests (TollTagAddCreditActivity) as toll tag API calls: the price of a credit
 * (PreCheckoutRequest), the credit order (CreditRequest) and its status (FetchOrderRequest). Each answer
 * carries the request it answers.
 */
class TagCreditHandler(private val api: TollTagApi, private val bus: EventBus) {

    init {
        bus.register(this)
    }

    @Subscribe
    fun onEvent(request: PreCheckoutRequest) = api.creditPreCheckout(request.body).enqueue(
        answer({ TaxCheckoutEvent(request, it) }, { r, t -> OrderErrorEvent(request, r, t) }))

    @Subscribe
    fun onEvent(request: CreditRequest) = api.addCredit(request.body).enqueue(
        answer({ TaxDebitOrderEvent(request, it) }, { r, t -> CreditPaymentError(request, r, t) }))

    @Subscribe
    fun onEvent(request: FetchOrderRequest) = api.getCreditOrder(request.id).enqueue(
        answer({ TaxDebitStatusEvent(request, it) }, { r, t -> TaxDebitOrderError(request, r, t) }))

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
