package events;

import br.com.dormerix.zonaazul.model.DocumentStatus;
import br.com.dormerix.zonaazul.model.TicketsRequestBody;
import br.com.dormerix.zonaazul.model.UploadImage;

/** Asks the status of one document (data: its type and the vehicle): DocumentStatusSuccessEvent or DocumentStatusErrorEvent. */
public final class DocumentStatusRequest {
    public final DocumentStatusRequest.Data data;

    public DocumentStatusRequest(DocumentStatusRequest.Data data) {
        this.data = data;
    }

    /** The document's type and the vehicle it belongs to. */
    public static final class Data {
        public final String documentType;
        public final TicketsRequestBody body;

        public Data(String documentType, TicketsRequestBody body) {
            this.documentType = documentType;
            this.body = body;
        }
    }
}
