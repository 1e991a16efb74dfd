package events;

import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;
import br.com.dormerix.zonaazul.model.UploadImage;

/** Asks where to upload a picture of the document documentType of the vehicle (body): the answer is UploadSuccessEvent (the upload URL) or UploadErrorEvent. */
public final class UploadRequest {
    public final String documentType;
    public final TicketsRequestBody body;

    public UploadRequest(String documentType, TicketsRequestBody body) {
        this.documentType = documentType;
        this.body = body;
    }
}
