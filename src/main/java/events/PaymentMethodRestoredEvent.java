package events;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethod;

/**
 * The card of a PaymentMethodRestoreRequest is registered again (code 9): the method the server
 * gives back.
 */
public final class PaymentMethodRestoredEvent extends AttributeBuilder {
    public final PaymentMethod paymentMethod;

    public PaymentMethodRestoredEvent(PaymentMethodRestoreRequest request, PaymentMethod paymentMethod) {
        super(request, 9);
        this.paymentMethod = paymentMethod;
    }
}
