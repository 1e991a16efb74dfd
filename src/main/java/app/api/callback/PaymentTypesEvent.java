/*
 * Keeps the PaymentTypesResult answer beside its PaymentTypesRequest. Super receives that request
 * and the fixed code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentTypesResult;

public final class PaymentTypesEvent extends AttributeBuilder {
    public final PaymentTypesResult types;

    public PaymentTypesEvent(PaymentTypesRequest request, PaymentTypesResult types) {
        super(request, 9);
        this.types = types;
    }
}
