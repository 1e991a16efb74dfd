package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingOrder;

public final class ParkingOrderEvent2 extends AttributeBuilder {

    public final ParkingOrder parkingOrder;

    /**
     * Keeps the checkout holder as its source object and passes 9, as sibling result events do.
     */
    public ParkingOrderEvent2(CheckoutHolder checkoutHolder, ParkingOrder parkingOrder) {
        super(checkoutHolder, 9);
        this.parkingOrder = parkingOrder;
    }
}
