package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethod;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9, and what the server sent.
 */
public final class PaymentMethodCreated extends AttributeBuilder {
    public final PaymentMethod paymentMethod;

    public PaymentMethodCreated(Object request, PaymentMethod paymentMethod) {
        super(request, 9);
        this.paymentMethod = paymentMethod;
    }
}
