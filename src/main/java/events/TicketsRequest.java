package events;

import br.com.dormerix.zonaazul.model.TicketsRequestBody;

/**
 * Asks how the document sending of the vehicle (body) stands (ValidateDocumentActivity): the
 * answer is TicketsSuccessEvent (the document asked next, or all approved) or TicketsErrorEvent.
 */
public final class TicketsRequest {
    public final TicketsRequestBody body;

    public TicketsRequest(TicketsRequestBody body) {
        this.body = body;
    }
}
