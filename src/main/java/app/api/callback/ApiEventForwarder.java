package app.api.callback;

import api.RequestApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sends the code of each RedeemCodeHolder through api.send and hands the event to ApiCallback4 (kind 19).
 */
public final class ApiEventForwarder {

    public final RequestApi api;
    public final EventBus bus;

    public ApiEventForwarder(RequestApi api, EventBus bus) {
        this.api = api;
        this.bus = bus;
        // Both fields are assigned before bus.register(this), so they are already set once this instance
        // is passed out.
        bus.register(this);
    }

    @Subscribe
    public void onEvent(RedeemCodeHolder event) {
        api.send(event.redeemCode).enqueue(new ApiCallback4(19, this, event));
    }
}
