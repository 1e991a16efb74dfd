/*
 * Pairs a PaymentMethodStatus with a PlateNoteRequest; AttributeBuilder receives the request and
 * the constant status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethodStatus;

public final class PaymentStatusEvent extends AttributeBuilder {
    public final PaymentMethodStatus paymentStatus;
    public PaymentStatusEvent(PlateNoteRequest r, PaymentMethodStatus s) {
        super(r, 9);
        this.paymentStatus = s;
    }
}
