/*
 * Carries the ParkingOrder answer with the InvoiceIdHolder that asked for it. Super receives that
 * holder and the fixed code 9, and the order is stored by reference.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingOrder;

public final class ParkingOrderLoadedEvent extends AttributeBuilder {
    public final ParkingOrder parkingOrder;

    public ParkingOrderLoadedEvent(InvoiceIdHolder event, ParkingOrder parkingOrder) {
        super(event, 9);
        this.parkingOrder = parkingOrder;
    }
}
