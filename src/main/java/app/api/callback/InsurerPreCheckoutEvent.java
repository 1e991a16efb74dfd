/*
 * AttributeBuilder subclass whose InsurerPreCheckout field is left null by the constructor.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.form.InsurerPreCheckout;

public final class InsurerPreCheckoutEvent extends AttributeBuilder {

    public InsurerPreCheckout insurerPreCheckout;

    public InsurerPreCheckoutEvent(Object requestInfo, int kind) {
        super(requestInfo, kind);
    }
}
