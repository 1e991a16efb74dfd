/*
 * Wraps a VehicleBrandModelBody; VehicleEventSubscriber sends this body unchanged through
 * CarValuationApi.postBrandModel.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleBrandModelBody;

public final class VehicleBrandBodyHolder {
    public final VehicleBrandModelBody body;

    public VehicleBrandBodyHolder(VehicleBrandModelBody body) {
        this.body = body;
    }
}
