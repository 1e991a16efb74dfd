/*
 * Event pairing a ParkingCheckout with the CheckoutHolder it was built from; that holder and 9 go
 * to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingCheckout;

public final class ParkingCheckoutEvent extends AttributeBuilder {

    public final ParkingCheckout checkout;

    public ParkingCheckoutEvent(CheckoutHolder holder, ParkingCheckout checkout) {
        super(holder, 9);
        this.checkout = checkout;
    }
}
