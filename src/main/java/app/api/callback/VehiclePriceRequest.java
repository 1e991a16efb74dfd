/*
 * Immutable wrapper holding one VehiclePriceBody in its vehiclePriceBody field, fixed at
 * construction.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehiclePriceBody;

public final class VehiclePriceRequest {
    public final VehiclePriceBody vehiclePriceBody;

    public VehiclePriceRequest(VehiclePriceBody body) {
        this.vehiclePriceBody = body;
    }
}
