/*
 * Carries a PaymentMethod tagged with a PaymentMethodViewModel; the constructor always passes 9 to
 * AttributeBuilder as the type, so callers cannot choose it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethod;

public final class PaymentMethodChanged extends AttributeBuilder {
    public final PaymentMethod paymentMethod;

    public PaymentMethodChanged(PaymentMethodViewModel paymentMethodViewModel, PaymentMethod paymentMethod) {
        super(paymentMethodViewModel, 9);
        this.paymentMethod = paymentMethod;
    }
}
