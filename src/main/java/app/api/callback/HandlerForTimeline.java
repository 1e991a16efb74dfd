package app.api.callback;

import api.CorporateApi;
import fz.d_2;
import fz.j_2;

/**
 * Fields are public and set from outside. service must be set before any event, since every
 * handler calls it.
 */
public final class HandlerForTimeline {

    public CorporateApi service;
    public d_2 bus;

    @j_2
    public void onEvent(TollTagBinding event) {
        // Every handler here passes false and its event, with its own index from 1 to 4.
        service.getCorporate().enqueue(new RequestCallback(1, this, false, event));
    }

    @j_2
    public void onEvent(CorporateEntry event) {
        service.joinCorporate(event.code, event.corporateBody).enqueue(new RequestCallback(2, this, false, event));
    }

    @j_2
    public void onEvent(LongId event) {
        service.getCorporateDetail(event.id).enqueue(new RequestCallback(3, this, false, event));
    }

    @j_2
    public void onEvent(IdHolder event) {
        service.leaveCorporate(event.id).enqueue(new RequestCallback(4, this, false, event));
    }
}
