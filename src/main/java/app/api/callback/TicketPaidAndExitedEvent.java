/*
 * Holds a ParkingOrder for a CheckoutHolder request, passing kind 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingOrder;

public final class TicketPaidAndExitedEvent extends AttributeBuilder {

    public final ParkingOrder parkingOrder;

    public TicketPaidAndExitedEvent(CheckoutHolder requestInfo, ParkingOrder parkingOrder) {
        super(requestInfo, 9);
        this.parkingOrder = parkingOrder;
    }
}
