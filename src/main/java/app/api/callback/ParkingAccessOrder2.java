/*
 * Immutable wrapper around a ParkingAccessOrderRequest, set once in the constructor and never
 * replaced.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessOrderRequest;

public final class ParkingAccessOrder2 {
    public final ParkingAccessOrderRequest request;

    public ParkingAccessOrder2(ParkingAccessOrderRequest request) {
        this.request = request;
    }
}
