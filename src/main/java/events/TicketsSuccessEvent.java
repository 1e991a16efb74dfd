package events;

import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;
import br.com.dormerix.zonaazul.model.UploadImage;

/** The documents the request's order needs: their status, and whether all of them are approved. */
public final class TicketsSuccessEvent {
    public final TicketsRequest request;
    public final DocumentStatus documentStatus;
    public final boolean approved;

    public TicketsSuccessEvent(TicketsRequest request, DocumentStatus documentStatus, boolean approved) {
        this.request = request;
        this.documentStatus = documentStatus;
        this.approved = approved;
    }
}
