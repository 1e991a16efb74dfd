package app.api.callback;

import api.RequestApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sends the id of each ForwardedRequest through api.send and hands the event to FailureCallback.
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
    public void onEvent(ForwardedRequest event) {
        api.send(event.id).enqueue(new FailureCallback(19, this, event));
    }
}
