/*
 * Holds the upload target the server returned together with the UploadRequest that asked for it,
 * so the receiver can read documentType from that request.
 */
package events;

import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;
import br.com.dormerix.zonaazul.model.UploadImage;

/** The upload URL of the request's picture. */
public final class UploadSuccessEvent {
    public final UploadRequest request;
    public final UploadImage image;

    public UploadSuccessEvent(UploadRequest request, UploadImage image) {
        this.request = request;
        this.image = image;
    }
}
