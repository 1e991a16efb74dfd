/*
 * Registers itself on the default EventBus as soon as it is constructed and, for each posted
 * ItemIdLabelEvent, calls service.m with the label first and the item id second, enqueuing the
 * call with a CameraConfig built from the event and 2.
 */
package app.api.callback;

import api.GatewayInfoService;
import app.adapters2.CameraConfig;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class ItemIdLabelSubscriber {
    public final GatewayInfoService service;

    public ItemIdLabelSubscriber(GatewayInfoService service) {
        this.service = service;
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ItemIdLabelEvent event) {
        String label = event.label;
        Long itemId = event.itemId;
        service.m(label, itemId).enqueue(new CameraConfig(event, 2));
    }
}
