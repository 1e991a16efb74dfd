/*
 * Pairs a fetched on-street parking order with the ParkingOrderFetchRequest it answers; the typed
 * parameter takes no other request kind.
 */
package events;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingOrder;

/**
 * The parking order that a ParkingOrderFetchRequest read.
 */
public final class ParkingOrderFetchEvent extends AttributeBuilder {

    public final ParkingOrder result;

    public ParkingOrderFetchEvent(ParkingOrderFetchRequest request, ParkingOrder result) {
        // Fixed code 9, as in the other success events.
        super(request, 9);
        this.result = result;
    }
}
