/*
 * Routes bus events to PasswordApi calls and attaches a ResponseCallback, ApiCallback3 or
 * SilentCallback to each enqueued request. The class contains no bus registration of its own. Its
 * api and eventBus fields are public and must be assigned before any event arrives, or the
 * handlers that use them throw NullPointerException.
 */
package app.api.callback;

import api.PasswordApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import network.ResponseCallback;
import db.CodeInputScreen;
import app.adapters2.SilentCallback;

/**
 * Listens for bus events and enqueues the matching API calls.
 */
public final class OrderEventHandler {

    public PasswordApi api;
    public EventBus eventBus;

    @Subscribe
    public void onEvent(LoginCommand ev) {
        // All eight event fields are forwarded in order; the boolean given to ResponseCallback is
        // false here, as it is for TokenValue.
        api.login(ev.first, ev.second, ev.third, ev.fourth, ev.fifth, ev.sixth, ev.seventh, ev.eighth)
                .enqueue(new ResponseCallback(29, this, false, ev));
    }

    @Subscribe
    public void onEvent(PlaceholderRecord ev) {
        // The reset call is fire-and-forget through SilentCallback, and CancelledEvent is posted
        // right away, without waiting for the reset response.
        api.reset().enqueue(new SilentCallback(7));
        eventBus.post(new CancelledEvent(ev, 9));
    }

    @Subscribe
    public void onEvent(StringPair ev) {
        api.sendPair(ev.first, ev.second)
                .enqueue(new ApiCallback3(0, this, ev));
    }

    @Subscribe
    public void onEvent(NameValueEvent ev) {
        api.sendNameValue(ev.name, ev.value)
                .enqueue(new ApiCallback3(1, this, ev));
    }

    @Subscribe
    public void onEvent(BaseEvent ev) {
        // Always fails with a NullPointerException.
        throw null;
    }

    @Subscribe
    public void onEvent(CodeInputScreen ev) {
        // Always fails with a NullPointerException.
        throw null;
    }

    @Subscribe
    public void onEvent(BaseEventA ev) {
        // Always fails with a NullPointerException.
        throw null;
    }

    @Subscribe
    public void onEvent(TokenValue ev) {
        api.sendToken(ev.token)
                .enqueue(new ResponseCallback(28, this, false, ev));
    }
}
