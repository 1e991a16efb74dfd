/*
 * Keeps a PaymentMethodStatus beside the FingerprintRequest it answers; that request and the fixed
 * value 9 go to AttributeBuilder's two-argument constructor.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import events.FingerprintRequest;
import br.com.dormerix.zonaazul.model.PaymentMethodStatus;

public final class PaymentMethodStatusResultEvent extends AttributeBuilder {
    public final PaymentMethodStatus status;
    public PaymentMethodStatusResultEvent(FingerprintRequest obj, PaymentMethodStatus status) {
        super(obj, 9);
        this.status = status;
    }
}
