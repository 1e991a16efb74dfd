package app.api.callback

import app.util.ResponseCodes
import callback.CouponCancelFailedEvent
import callback.ThrottleRequest
import events.ActivationExtensionEvent
import events.ActivationExtensionFailure
import br.com.dormerix.zonaazul.model.ActivationFunds
import br.com.dormerix.zonaazul.model.ActivationOptions
import br.com.dormerix.zonaazul.model.CompleteActivation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to an ActivationController request; [kind] says which one, [request] is the event the
 * screen posted (its subscribers match their own by identity). A 200 posts the success event, any
 * other reply or no reply the request's failure event.
 *
 * Kinds: 0 new activation, 1 extension, 2 detail, 3 stop, 4 funds, 5 coupon cancel, 6 heat map,
 * 7 prepare (options at a place), 8 address search.
 */
class ActivationCallback<T>(
    private val kind: Int,
    private val controller: ActivationController,
    private val request: Any,
) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (ResponseCodes.codeOf(call, response) != 200) {
            fail(response, null)
            return
        }
        val bus = controller.eventBus
        val body = response.body()
        when (kind) {
            0 -> {
                val event = request as ActivationOrderRequest
                // The vehicle's entry leaves PENDING once the server has answered.
                ActivationController.updateActivationStatus(event.vehicleId, false)
                bus.postSticky(ActivationCompleteEvent(event, body as CompleteActivation?))
            }
            1 -> {
                val event = request as ActivationParamsRequest
                ActivationController.executeStatusTransaction(event.activationId, false)
                val activation = body as CompleteActivation?
                // The detail screen and the Pix screen each wait for their own event type.
                bus.postSticky(ActivationEvent(event, activation))
                bus.postSticky(ActivationExtensionEvent(event, activation?.activation))
            }
            2 -> bus.post(ActivationCompleteEvent2(request as SizeHolder, body as CompleteActivation?))
            3 -> bus.post(ActivationCompleteEventI(request as NumberHolder, body as CompleteActivation?))
            4 -> bus.post(ActivationFundsEvent(request as ActivationRequest, body as ActivationFunds?))
            5 -> {
                // The cancelled activation leaves its vehicle, so the home shows none running.
                ActivationController.saveActivation(controller, (body as CompleteActivation?)?.id, null)
                bus.postSticky(ActivationCompletedEvent(request as UserIdHolder, body))
            }
            6 -> bus.post(ListLoadedEvent(request as HeatMapEventListener, body as List<*>?))
            7 -> bus.post(ActivationOptionsEvent(request as LocationPostEvent, body as ActivationOptions?))
            else -> bus.post(SelectionListEvent(request as ThrottleRequest, body as List<*>?))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) = fail(null, t)

    private fun fail(response: Response<T>?, t: Throwable?) {
        val bus = controller.eventBus
        when (kind) {
            0 -> {
                val event = request as ActivationOrderRequest
                ActivationController.updateActivationStatus(event.vehicleId, false)
                // The activation screen and the Pix screen each wait for their own failure type.
                bus.postSticky(ActivationOrderFailedEvent(event, response, t, null, 0))
                bus.postSticky(ActivationFailure(event, response, t))
            }
            1 -> {
                val event = request as ActivationParamsRequest
                ActivationController.executeStatusTransaction(event.activationId, false)
                bus.postSticky(GenericFailureEvent(event, response, t))
                bus.postSticky(ActivationExtensionFailure(event, response, t))
            }
            2 -> bus.post(LoadFailedEvent(request, response, t))
            3 -> bus.post(ActivationStopFailedEvent(request, response, t))
            4 -> bus.post(RequestFailure(request, response, t))
            5 -> bus.postSticky(CouponCancelFailedEvent(request, response, t))
            6 -> bus.post(RequestFailure(request, response, t))
            7 -> bus.post(ActivationOptionsFailedEvent(request, response, t, null, 0))
            else -> bus.post(ThrottleFailure(request, response, t))
        }
    }
}
