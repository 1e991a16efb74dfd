/*
 * Registers itself on the EventBus and turns each TextHolder or StringPairHolder event into an
 * asynchronous TrafficRestrictionApi call, answered by an ApiCallback5 tagged 27 or 28 that also
 * gets this listener and the event.
 */
package app.api.callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import api.TrafficRestrictionApi;

public final class OrderStatusListener {

    public final TrafficRestrictionApi api;

    public final EventBus eventBus;

    public OrderStatusListener(TrafficRestrictionApi api, EventBus eventBus) {
        this.api = api;
        this.eventBus = eventBus;

        // Registration comes after both fields are assigned, so the handlers find api already set.
        eventBus.register(this);
    }

    @Subscribe
    public void onEvent(TextHolder holder) {
        api.fetchOrder(holder.text).enqueue(new ApiCallback5(27, this, holder));
    }

    @Subscribe
    public void onEvent(StringPairHolder holder) {
        final String orderId = holder.first;
        final String vehicleId = holder.second;
        api.assignVehicle(orderId, vehicleId).enqueue(new ApiCallback5(28, this, holder));
    }
}
