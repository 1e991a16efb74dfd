package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingOrder;

/**
 * Takes an InvoiceIdHolder as request; parkingOrder is final and kept by reference.
 */
public final class ParkingOrderEvent5 extends AttributeBuilder {
    public final ParkingOrder parkingOrder;

    public ParkingOrderEvent5(InvoiceIdHolder event, ParkingOrder parkingOrder) {
        super(event, 9);
        this.parkingOrder = parkingOrder;
    }
}
