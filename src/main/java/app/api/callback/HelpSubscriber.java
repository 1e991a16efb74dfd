package app.api.callback;

import api.ApiService3;
import java.util.HashMap;

public final class HelpSubscriber {
    public final ApiService3 api;
    public final fz.d_2 bus;

    public HelpSubscriber(ApiService3 api, fz.d_2 bus) {
        this.api = api;
        this.bus = bus;
        // Fields are set before bus.k(this), so both are assigned by that point.
        bus.k(this);
    }

    @fz.j_2
    public void onEvent(TextEventA event) {
        api.fetchItem(event.text)
                .enqueue(new ApiCallback2(14, this, false, event));
    }

    @fz.j_2
    public void onEvent(KeyValue2 event) {
        // A new map per event holds one entry: readType mapped to event.value.
        HashMap<String, String> map = new HashMap<>();
        map.put("readType", event.value);
        api.markRead(event.key, map)
                .enqueue(new ApiCallback2(15, this, false, event));
    }

    @fz.j_2
    public void onEvent(InboxBodyHolder event) {
        api.receive(event.body)
                .enqueue(new ApiCallback2(16, this, false, event));
    }
}
