/*
 * Carries a PaymentMethod tagged with an InsurerFormAnswersHolder; the constructor always passes 9
 * to AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethod;

public final class PaymentMethodSelected extends AttributeBuilder {
    public final PaymentMethod paymentMethod;

    public PaymentMethodSelected(InsurerFormAnswersHolder tag, PaymentMethod method) {
        super(tag, 9);
        this.paymentMethod = method;
    }
}
