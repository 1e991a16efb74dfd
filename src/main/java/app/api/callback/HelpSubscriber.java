/*
 * Turns inbox EventBus events into asynchronous InboxApi calls, each enqueued as its own Retrofit
 * call. List requests are answered through InboxListCallback. The other three event types go to
 * ApiCallback2 together with the numbers 14 to 16, this subscriber and the original event.
 */
package app.api.callback;

import api.InboxApi;
import java.util.HashMap;

public final class HelpSubscriber {
    public final InboxApi api;
    public final org.greenrobot.eventbus.EventBus bus;

    public HelpSubscriber(InboxApi api, org.greenrobot.eventbus.EventBus bus) {
        this.api = api;
        this.bus = bus;
        // Fields are set before bus.register(this), so both are assigned by that point.
        bus.register(this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(events.InboxRequest event) {
        // This is the only handler that gives its callback the bus itself rather than this
        // subscriber.
        api.list().enqueue(new InboxListCallback(bus, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(TextEventA event) {
        api.fetchItem(event.text)
                .enqueue(new ApiCallback2(14, this, false, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(KeyValue2 event) {
        // Each event gets a new map with a single entry, so readType carries that event's value
        // and nothing else.
        HashMap<String, String> map = new HashMap<>();
        map.put("readType", event.value);
        api.markRead(event.key, map)
                .enqueue(new ApiCallback2(15, this, false, event));
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(InboxBodyHolder event) {
        api.receive(event.body)
                .enqueue(new ApiCallback2(16, this, false, event));
    }
}
