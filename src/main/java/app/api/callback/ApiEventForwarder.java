package app.api.callback;

import api.RequestApi;
import fz.d_2;
import fz.j_2;

/**
 * Sends the id of each ForwardedRequest through api.send and hands the event to FailureCallback.
 */
public final class ApiEventForwarder {

    public final RequestApi api;
    public final d_2 bus;

    public ApiEventForwarder(RequestApi api, d_2 bus) {
        this.api = api;
        this.bus = bus;
        // Both fields are assigned before bus.k(this), so they are already set once this instance
        // is passed out.
        bus.k(this);
    }

    @j_2
    public void onEvent(ForwardedRequest event) {
        api.send(event.id).enqueue(new FailureCallback(19, this, event));
    }
}
