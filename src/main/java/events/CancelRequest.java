package events;

import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;
import br.com.dormerix.zonaazul.model.UploadImage;

/** Cancels the document sending of the vehicle (body): CancelSuccessEvent or CancelErrorEvent. */
public final class CancelRequest {
    public final TicketsRequestBody body;

    public CancelRequest(TicketsRequestBody body) {
        this.body = body;
    }
}
