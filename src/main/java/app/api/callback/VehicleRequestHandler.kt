/*
 * Maps city, debit, balance and search request events onto CityApi calls. Each call is enqueued
 * with a RequestCallback that gets its own number from 5 to 11, the handler and the event. api
 * must be set before events arrive, because every handler uses !! and throws on null.
 */
package app.api.callback

import api.CityApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VehicleRequestHandler {
    var api: CityApi? = null

    lateinit var bus: EventBus

    @Subscribe
    fun onEvent(event: VehicleDebitWithAmount) {
        api!!.createDebit(
            event.request,
        ).enqueue(RequestCallback(5, this, event))
    }

    @Subscribe
    fun onEvent(event: DebitRequest) {
        api!!
            .createPendingDebit(
                event.plate,
                event.request,
            ).enqueue(
                RequestCallback(6, this, event),
            )
    }

    @Subscribe
    fun onEvent(event: PlateComponents) {
        // The balance call takes no arguments; the event's contents are not read and it is only
        // passed on to the callback.
        api!!.getBalance().enqueue(RequestCallback(7, this, event))
    }

    @Subscribe
    fun onEvent(event: LocationFix) {
        // The platform "ANDROID" and an empty second argument are fixed. Only latitude, longitude
        // and accuracy come from the event.
        api!!
            .getCities(
                "ANDROID",
                "",
                event.latitude,
                event.longitude,
                event.accuracy,
            ).enqueue(RequestCallback(8, this, event))
    }

    /**
     * Platform and application identifier are fixed values. Only the text and the position come
     * from the event.
     */
    @Subscribe
    fun onEvent(event: SearchRequestEvent) {
        api!!
            .search(
                event.text,
                "ANDROID",
                "com.example.parking",
                event.latitude,
                event.longitude,
                event.accuracy,
            ).enqueue(
                RequestCallback(9, this, event),
            )
    }

    @Subscribe
    fun onEvent(event: CityChangeHolder) {
        api!!.changeCity(event.cityChangeRequest).enqueue(RequestCallback(10, this, event))
    }

    @Subscribe
    fun onEvent(event: StringPairRequest) {
        // The event's first and second strings are passed through in that order as the two lookup
        // arguments.
        api!!
            .getCity(
                event.first,
                event.second,
            ).enqueue(RequestCallback(11, this, event))
    }
}
