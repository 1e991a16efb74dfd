/*
 * Event pairing an Order with its PaymentFingerprintEvent2 source, not the PaymentFingerprintEvent
 * type; that source and 9 go to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class FingerprintSubmittedEvent extends AttributeBuilder {

    public final Order order;

    public FingerprintSubmittedEvent(PaymentFingerprintEvent2 paymentFingerprintEvent, Order order) {
        super(paymentFingerprintEvent, 9);
        this.order = order;
    }
}
