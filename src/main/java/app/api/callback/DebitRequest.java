/*
 * Immutable pairing of a plate string with a VehicleDebitRequest, stored exactly as given and with
 * no validation.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

public final class DebitRequest {
    public final String plate;
    public final VehicleDebitRequest request;

    public DebitRequest(String plate, VehicleDebitRequest request) {
        this.plate = plate;
        this.request = request;
    }
}
