package app.api.callback;

import api.AccountViewModel;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class ServiceEventSubscriber {
    public AccountViewModel service;
    public EventBus eventBus;

    @Subscribe
    public void onEvent(AutomakersRequest automakersRequest) {
        // Callback numbers 12 and 13 tell the two requests apart; each callback also keeps the
        // source event.
        service.a().enqueue(new RequestCallback(12, this, false, automakersRequest));
    }

    @Subscribe
    public void onEvent(BusinessCardHolder businessCardHolder) {
        service.b(businessCardHolder.businessCardBody).enqueue(new RequestCallback(13, this, false, businessCardHolder));
    }
}
