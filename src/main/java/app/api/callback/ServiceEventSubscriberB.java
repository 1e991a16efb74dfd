package app.api.callback;

import api.ServiceApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class ServiceEventSubscriberB {
    public ServiceApi service;
    public EventBus eventBus;

    @Subscribe
    public void onEvent(SocialLoginForm socialLoginForm) {
        // The provider and body go as separate arguments; callback number 20 keeps the form.
        service.socialLogin(socialLoginForm.provider, socialLoginForm.body)
            .enqueue(new ApiCallback4(20, this, socialLoginForm));
    }
}
