package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingCheckout;

/**
 * Result for a ParkingCheckoutHolder request that holds the parking checkout; kind is always 9.
 */
public final class ParkingCheckoutEvent2 extends AttributeBuilder {

    public final ParkingCheckout parkingCheckout;

    public ParkingCheckoutEvent2(ParkingCheckoutHolder requestInfo, ParkingCheckout parkingCheckout) {
        super(requestInfo, 9);
        this.parkingCheckout = parkingCheckout;
    }
}
