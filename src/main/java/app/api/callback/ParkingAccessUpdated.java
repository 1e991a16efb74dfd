/*
 * Carries a ParkingAccessOrder result tagged with the ParkingAccessOrder2 that produced it; the
 * constructor always passes 9 to AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder;

public final class ParkingAccessUpdated extends AttributeBuilder {
    public final ParkingAccessOrder order;

    public ParkingAccessUpdated(ParkingAccessOrder2 parkingAccessOrder, ParkingAccessOrder orderResult) {
        super(parkingAccessOrder, 9);
        this.order = orderResult;
    }
}
