package app.api.callback;

import api.SocialLoginService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class ServiceEventSubscriberB {
    public SocialLoginService service;
    public EventBus eventBus;

    @Subscribe
    public void onEvent(SocialLoginForm socialLoginForm) {
        // The token and body go as separate arguments; callback number 20 keeps the form.
        service.a(socialLoginForm.token, socialLoginForm.socialLoginBody)
            .enqueue(new ApiCallback4(20, this, socialLoginForm));
    }
}
