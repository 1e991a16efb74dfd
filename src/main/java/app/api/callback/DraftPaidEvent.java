/*
 * Carries a PaymentMethod beside its DraftHolder request; the request and the fixed value 9 go to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethod;

public final class DraftPaidEvent extends AttributeBuilder {
    public final PaymentMethod method;
    public DraftPaidEvent(DraftHolder obj, PaymentMethod method) {
        super(obj, 9);
        this.method = method;
    }
}
