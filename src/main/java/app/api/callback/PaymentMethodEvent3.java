/*
 * Holds a PaymentMethod with an InsurerFormAnswersEvent request; AttributeBuilder gets that
 * request and the fixed status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethod;

public final class PaymentMethodEvent3 extends AttributeBuilder {
    public final PaymentMethod paymentMethod;
    public PaymentMethodEvent3(InsurerFormAnswersEvent r, PaymentMethod pm) {
        super(r, 9);
        this.paymentMethod = pm;
    }
}
