package app.api.callback;

import api.HistoryApi;
import br.com.dormerix.zonaazul.model.History;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fields are public and no constructor sets them, so both must be assigned before any event
 * arrives.
 */
public final class HistoryEventHandler {

    public HistoryApi historyService;
    public EventBus eventBus;

    @Subscribe
    public void onEvent(HistoryFilter event) {
        // One callback is built and given to whichever of the three requests runs.
        ApiCallback2 callback = new ApiCallback2(10, this, false, event);

        History.Type filter = event.type;
        // page comes from event.id and is passed on unchanged, null included.
        Integer page = event.id;

        // A null type asks for the unfiltered history.
        if(filter == null) {
            historyService.getHistory(page).enqueue(callback);
        }
        else if(filter.equals(History.Type.TAXES) || filter.equals(History.Type.PARKING) ||
                filter.equals(History.Type.TAG) || filter.equals(History.Type.INSURANCE)) {

            // These four types go to the product endpoint, and the type's toString value is sent.
            historyService.getProductHistory(filter.toString(), page).enqueue(callback);
        } else {
            historyService.getHistoryByType(filter.toString(), page).enqueue(callback);
        }
    }

    @Subscribe
    public void onEvent(HistoryRequest event) {
        historyService.getReceipt(event.type, event.id, event.zoom, event.width, event.height, event.scale).enqueue(new ApiCallback2(11, this, false, event));
    }

    @Subscribe
    public void onEvent(ReceiptItemRequest event) {
        historyService.getReceiptItem(
                event.type,
                event.id,
                event.channel
        ).enqueue(new ApiCallback2(12, this, false, event));
    }

    @Subscribe
    public void onEvent(ReceiptDetailRequest event) {
        historyService.getReceiptDetail(event.type, event.id, event.channel, event.walletId).enqueue(new ApiCallback2(13, this, false, event));
    }
}
