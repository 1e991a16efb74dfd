package app.api.callback

import api.BookingApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * api must be assigned before events arrive, because every handler uses !! and throws on null.
 * Every call passes 1 (the partner id) as its first argument. Each request hands ApiCallback3 the
 * number of the kind whose owner is that request's class, from 2 to 16, along with the event.
 */
class ProductRequestHandler {
    var api: BookingApi? = null

    lateinit var bus: EventBus

    @Subscribe
    fun onEvent(event: BookingAvailabilityBodyEvent) {
        api!!
            .availability(
                1,
                event.availabilityBody,
            ).enqueue(ApiCallback3(this, event, 8))
    }

    /**
     * The same body as the availability above, sent to the discount check.
     */
    @Subscribe
    fun onEvent(event: BookingAvailabilityHolder) {
        api!!
            .verifyDiscount(
                1,
                event.bookingAvailabilityBody,
            ).enqueue(ApiCallback3(this, event, 9))
    }

    /** The user's next bookings. */
    @Subscribe
    fun onEvent(event: EmptyHolder2) {
        api!!
            .nextBooked(1)
            .enqueue(ApiCallback3(this, event, 10))
    }

    /**
     * ChargeIdHolder, CancellationRequest, IdParamsRequest and CounterHolder all carry a booking
     * id but reach different endpoints, so the event type alone chooses the call.
     */
    @Subscribe
    fun onEvent(event: ChargeIdHolder) {
        api!!
            .getBooking(1, event.chargeId)
            .enqueue(ApiCallback3(this, event, 11))
    }

    @Subscribe
    fun onEvent(event: CancellationRequest) {
        api!!
            .cancelBooking(
                1,
                event.id,
                event.reason,
            ).enqueue(ApiCallback3(this, event, 12))
    }

    @Subscribe
    fun onEvent(event: IdParamsRequest) {
        api!!
            .updateBooking(
                1,
                event.id,
                event.params as Map<String, String?>,
            ).enqueue(ApiCallback3(this, event, 13))
    }

    @Subscribe
    fun onEvent(event: CounterHolder) {
        api!!
            .getGooglePass(1, event.counter)
            .enqueue(ApiCallback3(this, event, 14))
    }

    @Subscribe
    fun onEvent(event: NameValue) {
        api!!
            .localSummary(1, event.name)
            .enqueue(ApiCallback3(this, event, 15))
    }

    @Subscribe
    fun onEvent(event: BookingRequestToken) {
        api!!
            .getLocalTypes(1)
            .enqueue(ApiCallback3(this, event, 16))
    }

    @Subscribe
    fun onEvent(event: BookingLocalHolder) {
        api!!
            .createLocal(1, event.body)
            .enqueue(ApiCallback3(this, event, 2))
    }

    @Subscribe
    fun onEvent(event: BookingLocalHolder2) {
        api!!
            .getLocals(1, event.bookingBody)
            .enqueue(ApiCallback3(this, event, 3))
    }

    @Subscribe
    fun onEvent(event: BookingAvailabilityRequest) {
        api!!
            .bookingPreCheckout(1, event.body)
            .enqueue(ApiCallback3(this, event, 4))
    }

    @Subscribe
    fun onEvent(event: BookingOrderBodyEvent) {
        api!!
            .createOrder(
                1,
                event.orderBody,
            ).enqueue(ApiCallback3(this, event, 5))
    }

    @Subscribe
    fun onEvent(event: CardIdRequest) {
        api!!
            .getOrder(1, event.id)
            .enqueue(ApiCallback3(this, event, 6))
    }

    @Subscribe
    fun onEvent(event: OrderIdHolder) {
        api!!.cancelOrder(1, event.orderId).enqueue(ApiCallback3(this, event, 7))
    }
}
