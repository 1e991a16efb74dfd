/*
 * Reports RequiredDocuments plus an accepted flag for a TicketsRequestHolder request, which
 * AttributeBuilder receives with status 9; the flag is primitive, so it is never null.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.RequiredDocuments;

public final class RequiredDocumentsEvent extends AttributeBuilder {
    public final RequiredDocuments requiredDocuments;
    public final boolean accepted;
    public RequiredDocumentsEvent(TicketsRequestHolder r, RequiredDocuments doc, boolean b) {
        super(r, 9);
        this.requiredDocuments = doc;
        this.accepted = b;
    }
}
