/*
 * Carries the CancelRequest it answers, so a receiver can match the answer to the request it sent.
 */
package events;

import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;
import br.com.dormerix.zonaazul.model.UploadImage;

/** The request's document sending was cancelled. */
public final class CancelSuccessEvent {
    public final CancelRequest request;

    public CancelSuccessEvent(CancelRequest request) {
        this.request = request;
    }
}
