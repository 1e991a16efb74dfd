package callback

import api.TollApi
import app.api.callback.ApiCallback5
import app.api.callback.SessionData
import br.com.dormerix.zonaazul.model.TollPlanner
import org.greenrobot.eventbus.EventBus
import retrofit2.Callback
import org.greenrobot.eventbus.Subscribe

/**
 * The toll planner's handler (App registers it): a route request (SessionData with origin,
 * destination, stops and axles) asks the toll service for the route's tolls, answered through
 * ApiCallback5 kind 10 as DebitListLoaded or TollRouteFailed.
 */
class TollEventHandler(
    @JvmField val api: TollApi,
    @JvmField val bus: EventBus,
) {
    init {
        bus.register(this)
    }

    @Subscribe
    fun onEvent(request: SessionData) {
        // ApiCallback5 is a raw Callback (Java), answering every kind's body type.
        @Suppress("UNCHECKED_CAST")
        val callback = ApiCallback5(10, this, request) as Callback<List<TollPlanner>>
        api.calculateRoute(request.origin, request.destination, request.waypoints, request.axles).enqueue(callback)
    }
}
