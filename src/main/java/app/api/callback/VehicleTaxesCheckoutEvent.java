/*
 * Event pairing a VehicleTaxesCheckout with the RequestParams it was built from; the constructor
 * always gives AttributeBuilder those params and 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.VehicleTaxesCheckout;

public final class VehicleTaxesCheckoutEvent extends AttributeBuilder {

    public final VehicleTaxesCheckout checkout;

    public VehicleTaxesCheckoutEvent(RequestParams params, VehicleTaxesCheckout checkout) {
        super(params, 9);
        this.checkout = checkout;
    }
}
