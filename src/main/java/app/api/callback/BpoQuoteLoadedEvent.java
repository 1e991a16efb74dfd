/*
 * AttributeBuilder subclass whose InsuranceHybrid field stays null until a caller sets it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.InsuranceHybrid;

public final class BpoQuoteLoadedEvent extends AttributeBuilder {

    public InsuranceHybrid insuranceHybrid;

    public BpoQuoteLoadedEvent(Object requestInfo, int kind) {
        super(requestInfo, kind);
    }
}
