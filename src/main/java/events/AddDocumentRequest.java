package events;

import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;
import br.com.dormerix.zonaazul.model.UploadImage;

/** Adds the uploaded picture (its upload's image) as the document documentType of the vehicle (body): AddDocumentSuccessEvent or AddDocumentErrorEvent. */
public final class AddDocumentRequest {
    public final String documentType;
    public final UploadImage image;
    public final TicketsRequestBody body;

    public AddDocumentRequest(String documentType, UploadImage image, TicketsRequestBody body) {
        this.documentType = documentType;
        this.image = image;
        this.body = body;
    }
}
