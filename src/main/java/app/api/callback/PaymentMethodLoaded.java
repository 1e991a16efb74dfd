/*
 * Carries a PaymentMethod tagged with an InsurerFormHolder; the constructor always passes 9 to
 * AttributeBuilder as the type, so callers cannot choose it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethod;

public final class PaymentMethodLoaded extends AttributeBuilder {
    public final PaymentMethod paymentMethod;

    public PaymentMethodLoaded(InsurerFormHolder insurerFormHolder, PaymentMethod paymentMethod) {
        super(insurerFormHolder, 9);
        this.paymentMethod = paymentMethod;
    }
}
