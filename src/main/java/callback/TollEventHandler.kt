package callback

import api.TollApi
import app.api.callback.ApiCallback5
import app.api.callback.SessionData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The toll planner's handler (App registers it): a route request (SessionData with origin,
 * destination, stops and axles) asks the toll service for the route's tolls, answered through
 * ApiCallback5 kind 10 as DebitListLoaded or RequestFailure39.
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
        api.calculateRoute(request.origin, request.destination, request.waypoints, request.axles)
            .enqueue(ApiCallback5(10, this, request))
    }
}
