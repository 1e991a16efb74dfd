package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerVehicleModelDetailBody;

/**
 * Immutable wrapper for one vehicle model detail body, stored as given.
 */
public final class VehicleModelDetail2 {
    public final InsurerVehicleModelDetailBody body;

    public VehicleModelDetail2(InsurerVehicleModelDetailBody body) {
        this.body = body;
    }
}
