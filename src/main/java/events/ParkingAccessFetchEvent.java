/*
 * Pairs a fetched parking-access order with the request it answers; both are set once, at
 * construction.
 */
package events;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrder;

/**
 * The parking-access order read for the screen's ContractIdHolder.
 */
public final class ParkingAccessFetchEvent extends AttributeBuilder {

    public final ParkingAccessOrder result;

    public ParkingAccessFetchEvent(Object request, ParkingAccessOrder result) {
        // The request goes to AttributeBuilder under the fixed code 9.
        super(request, 9);
        this.result = result;
    }
}
