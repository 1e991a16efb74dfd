package events;

import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;
import br.com.dormerix.zonaazul.model.UploadImage;

/** The document was added: the documents' status after it, and whether all of them are approved. */
public final class AddDocumentSuccessEvent {
    public final AddDocumentRequest request;
    public final DocumentStatus documentStatus;
    public final boolean approved;

    public AddDocumentSuccessEvent(AddDocumentRequest request, DocumentStatus documentStatus, boolean approved) {
        this.request = request;
        this.documentStatus = documentStatus;
        this.approved = approved;
    }
}
