/*
 * The constructor forwards both arguments to AttributeBuilder. The status field starts as null and
 * is assigned separately.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.InsurerQuoteStatus;

public final class InsurerQuoteStatusEvent extends AttributeBuilder {
    public InsurerQuoteStatus status;

    public InsurerQuoteStatusEvent(Object code, int code2) {
        super(code, code2);
    }
}
