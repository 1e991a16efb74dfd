/*
 * Maps four corporate events to CorporateApi calls: fetch, join with a code and a body, detail by
 * id, and leave by id. Each call is enqueued with a RequestCallback numbered 1 to 4 that gets this
 * handler, false and the event. The service and bus fields are public and never set in this class,
 * so they must be assigned before an event arrives.
 */
package app.api.callback;

import api.CorporateApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class HandlerForTimeline {

    public CorporateApi service;
    public EventBus bus;

    @Subscribe
    public void onEvent(TollTagBinding event) {
        service.getCorporate().enqueue(new RequestCallback(1, this, false, event));
    }

    @Subscribe
    public void onEvent(CorporateEntry event) {
        service.joinCorporate(event.code, event.corporateBody).enqueue(new RequestCallback(2, this, false, event));
    }

    @Subscribe
    public void onEvent(LongId event) {
        service.getCorporateDetail(event.id).enqueue(new RequestCallback(3, this, false, event));
    }

    @Subscribe
    public void onEvent(IdHolder event) {
        service.leaveCorporate(event.id).enqueue(new RequestCallback(4, this, false, event));
    }
}
