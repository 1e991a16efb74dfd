package app.api.callback;

import api.TypesApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fetches the available types when requested on the bus.
 */
public final class TypesEventHandler {

    /**
     * Public field set from outside; if still null, getTypes throws NullPointerException.
     */
    public TypesApi api;
    public EventBus eventBus;

    @Subscribe
    public void onEvent(EmptyEventD ev) {
        api.getTypes()
                .enqueue(new ApiCallback(23, this, ev));
    }

}
