package app.api.callback;

import api.DealershipApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** The dealerships' handler (App registers it): car makers and dealerships near a place. */
public final class ServiceEventSubscriber {
    public DealershipApi api;
    public EventBus bus;

    @Subscribe
    public void onEvent(AutomakersRequest automakersRequest) {
        // Callback numbers 12 and 13 tell the two requests apart; each callback also keeps the
        // source event.
        api.getAutomakers().enqueue(new RequestCallback(12, this, false, automakersRequest));
    }

    @Subscribe
    public void onEvent(BusinessCardHolder businessCardHolder) {
        api.searchDealerships(businessCardHolder.businessCardBody).enqueue(new RequestCallback(13, this, false, businessCardHolder));
    }
}
