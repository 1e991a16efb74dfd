/*
 * Passes obj and kind straight to AttributeBuilder; chatEnabled is a public mutable field, null
 * until a caller assigns it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.InsuranceChatEnabled;

public final class InsuranceChatEnabledResultEvent extends AttributeBuilder {
    public InsuranceChatEnabled chatEnabled;
    public InsuranceChatEnabledResultEvent(Object obj, int kind) {
        super(obj, kind);
    }
}
