package events;

import br.com.dormerix.zonaazul.model.InboxItem;
import br.com.dormerix.zonaazul.model.PagedResult;

/** The inbox messages answering an InboxRequest (the request, and the page the server sent). */
public final class InboxLoadedEvent {
    public final InboxRequest requestId;
    public final PagedResult<InboxItem> result;

    public InboxLoadedEvent(InboxRequest requestId, PagedResult<InboxItem> result) {
        this.requestId = requestId;
        this.result = result;
    }
}
