/*
 * Passes obj and kind straight to AttributeBuilder; chatRequest is a public mutable field, null
 * until a caller assigns it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.InsuranceChatRequested;

public final class InsuranceChatRequestedResultEvent extends AttributeBuilder {
    public InsuranceChatRequested chatRequest;
    public InsuranceChatRequestedResultEvent(Object obj, int kind) {
        super(obj, kind);
    }
}
