/*
 * Holds the ParkingCheckout for a ParkingCheckoutHolder request, passing the request and kind 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingCheckout;

public final class CheckoutPaymentRequiredEvent extends AttributeBuilder {

    public final ParkingCheckout parkingCheckout;

    public CheckoutPaymentRequiredEvent(ParkingCheckoutHolder requestInfo, ParkingCheckout parkingCheckout) {
        super(requestInfo, 9);
        this.parkingCheckout = parkingCheckout;
    }
}
