package app.api.callback

import api.BookingApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * api must be assigned before events arrive, because every handler uses !! and throws on null.
 * Every call passes 1 as its first argument. Each request hands ApiCallback3 a distinct number
 * from 2 to 16 along with the event.
 */
internal class ProductRequestHandler {
    var api: BookingApi? = null

    var bus: EventBus? = null

    @Subscribe
    fun onEvent(event: BookingAvailabilityBodyEvent) {
        api!!
            .checkAvailability(
                1,
                event.availabilityBody,
            ).enqueue(ApiCallback3(this, event, 8))
    }

    /**
     * This handler calls a different endpoint from the one above it, with a different body type,
     * even though both check availability.
     */
    @Subscribe
    fun onEvent(event: BookingAvailabilityHolder) {
        api!!
            .checkBookingAvailability(
                1,
                event.bookingAvailabilityBody,
            ).enqueue(ApiCallback3(this, event, 9))
    }

    @Subscribe
    fun onEvent(event: WalletOrderEvent) {
        api!!
            .getWalletOrders(1)
            .enqueue(ApiCallback3(this, event, 10))
    }

    /**
     * BookingLocalHolder, BookingLocalHolder2 and BookingLocalHolder3 all carry an id but reach
     * different endpoints, so the event type alone chooses the call.
     */
    @Subscribe
    fun onEvent(event: BookingLocalHolder) {
        api!!
            .getBooking(1, event.id)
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
    fun onEvent(event: BookingUserScreens) {
        api!!
            .getUserScreens(
                1,
                event.userId,
                event.screen,
            ).enqueue(ApiCallback3(this, event, 13))
    }

    @Subscribe
    fun onEvent(event: BookingLocalHolder2) {
        api!!
            .getBookingDetails(1, event.id)
            .enqueue(ApiCallback3(this, event, 14))
    }

    @Subscribe
    fun onEvent(event: NameValue) {
        api!!
            .searchByName(1, event.name)
            .enqueue(ApiCallback3(this, event, 15))
    }

    @Subscribe
    fun onEvent(event: ActivationRequestToken) {
        api!!
            .getActivationToken(1)
            .enqueue(ApiCallback3(this, event, 16))
    }

    @Subscribe
    fun onEvent(event: BookingLocalBody) {
        api!!
            .getLocal(1, event.id)
            .enqueue(ApiCallback3(this, event, 2))
    }

    @Subscribe
    fun onEvent(event: BookingLocalHolder3) {
        api!!
            .getLocalDetails(1, event.id)
            .enqueue(ApiCallback3(this, event, 3))
    }

    @Subscribe
    fun onEvent(event: BookingAvailabilityRequest) {
        api!!
            .getAvailability(1, event.body)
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
            .getCard(1, event.id)
            .enqueue(ApiCallback3(this, event, 6))
    }

    @Subscribe
    fun onEvent(event: OrderIdHolder) {
        api!!.getOrder(1, event.id).enqueue(ApiCallback3(this, event, 7))
    }
}
