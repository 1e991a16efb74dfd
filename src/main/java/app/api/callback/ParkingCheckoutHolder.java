/*
 * Wraps one ParkingCheckoutRequest in a final field; this is the holder type
 * ParkingCheckoutErrorEvent takes.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.ParkingCheckoutRequest;

public final class ParkingCheckoutHolder {

    public final ParkingCheckoutRequest request;

    public ParkingCheckoutHolder(ParkingCheckoutRequest request) {
        this.request = request;
    }
}
