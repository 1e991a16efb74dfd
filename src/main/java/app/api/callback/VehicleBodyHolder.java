/*
 * Bundles a boxed, possibly null vehicleId with a VehicleBody in final fields set once.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleBody;

public final class VehicleBodyHolder {

    public final Long vehicleId;
    public final VehicleBody body;

    public VehicleBodyHolder(Long vehicleId, VehicleBody body) {
        this.vehicleId = vehicleId;
        this.body = body;
    }
}
