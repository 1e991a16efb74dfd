package events;

import br.com.dormerix.zonaazul.model.PaymentMethod;

/** Puts back a card just removed (PaymentMethodsEditActivity's undo): the removed method. */
public final class PaymentMethodRestoreRequest {
    public final PaymentMethod paymentMethod;

    public PaymentMethodRestoreRequest(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
}
