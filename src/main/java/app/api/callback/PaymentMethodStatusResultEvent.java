package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethodStatus;

public final class PaymentMethodStatusResultEvent extends AttributeBuilder {
    public final PaymentMethodStatus status;
    /**
     * The builder always gets 9 here; the payment method status is stored separately.
     */
    public PaymentMethodStatusResultEvent(PaymentMethodStatusRequest obj, PaymentMethodStatus status) {
        super(obj, 9);
        this.status = status;
    }
}
