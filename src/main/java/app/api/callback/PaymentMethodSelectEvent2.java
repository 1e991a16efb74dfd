/*
 * Keeps a PaymentMethod with its InsurerFormHolder2 request, which reaches AttributeBuilder
 * together with status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethod;

public final class PaymentMethodSelectEvent2 extends AttributeBuilder {
    public final PaymentMethod selectedMethod;
    public PaymentMethodSelectEvent2(InsurerFormHolder2 r, PaymentMethod pm) {
        super(r, 9);
        this.selectedMethod = pm;
    }
}
