/*
 * Immutable wrapper around an insurer vehicle model detail body, set once in the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerVehicleModelDetailBody;

public final class VehicleModelDetailRequest {
    public final InsurerVehicleModelDetailBody body;

    public VehicleModelDetailRequest(InsurerVehicleModelDetailBody body) {
        this.body = body;
    }
}
