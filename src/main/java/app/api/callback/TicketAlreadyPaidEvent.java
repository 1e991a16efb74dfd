/*
 * Event pairing a ParkingOrder with the CheckoutHolder it was built from; the constructor gives
 * AttributeBuilder that holder and 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingOrder;

public final class TicketAlreadyPaidEvent extends AttributeBuilder {

    public final ParkingOrder parkingOrder;

    public TicketAlreadyPaidEvent(CheckoutHolder checkoutHolder, ParkingOrder parkingOrder) {
        super(checkoutHolder, 9);
        this.parkingOrder = parkingOrder;
    }
}
