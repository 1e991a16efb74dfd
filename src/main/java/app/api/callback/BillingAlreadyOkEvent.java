/*
 * Couples a BillingFirst request with a BillingAlreadyOk result, forwarding the request and the
 * fixed status 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk;

public final class BillingAlreadyOkEvent extends AttributeBuilder {
    public final BillingAlreadyOk billingStatus;
    public BillingAlreadyOkEvent(BillingFirst r, BillingAlreadyOk b) {
        super(r, 9);
        this.billingStatus = b;
    }
}
