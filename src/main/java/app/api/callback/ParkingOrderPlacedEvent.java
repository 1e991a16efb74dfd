/*
 * Binds a ParkingOrder to a ParkingOrderRequestHolder and forwards the holder and status 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingOrder;

public final class ParkingOrderPlacedEvent extends AttributeBuilder {
    public final ParkingOrder parkingOrder;
    public ParkingOrderPlacedEvent(ParkingOrderRequestHolder r, ParkingOrder o) {
        super(r, 9);
        this.parkingOrder = o;
    }
}
