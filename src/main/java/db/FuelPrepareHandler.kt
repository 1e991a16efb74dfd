package db

import br.com.dormerix.zonaazul.api.FuelApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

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
            answer({ FuelPrepareEvent(request, it, true) }, { r, t -> PaymentRequestEvent(request, r, t) }))

    @Subscribe
    fun onEvent(request: StatusRequest) =
        api.getStatus(request.sessionId, request.preferredPaymentMethodId, request.preferredWallet, request.selectedWallet)
            .enqueue(answer({ FuelSessionEvent(request, it) }, { r, t -> FuelingErrorEvent(request, r, t) }))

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
