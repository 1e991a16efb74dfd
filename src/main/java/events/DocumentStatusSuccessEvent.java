/*
 * Holds the DocumentStatusRequest it answers with the status received, so a receiver can tell
 * which document type and vehicle the status belongs to.
 */
package events;

import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;
import br.com.dormerix.zonaazul.model.UploadImage;

/** The status of the request's document. */
public final class DocumentStatusSuccessEvent {
    public final DocumentStatusRequest request;
    public final DocumentStatus documentStatus;

    public DocumentStatusSuccessEvent(DocumentStatusRequest request, DocumentStatus documentStatus) {
        this.request = request;
        this.documentStatus = documentStatus;
    }
}
