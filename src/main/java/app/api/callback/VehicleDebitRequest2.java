/*
 * Immutable wrapper holding one VehicleDebitRequest in its request field, fixed at construction
 * time.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

public final class VehicleDebitRequest2 {
    public final VehicleDebitRequest request;

    public VehicleDebitRequest2(VehicleDebitRequest vehicleDebitRequest) {
        this.request = vehicleDebitRequest;
    }
}
