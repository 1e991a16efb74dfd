/*
 * Bundles a boxed, possibly null vehicleId with a VehiclePictureBody in final fields; the picture
 * body is shared, not copied.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehiclePictureBody;

public final class VehiclePictureHolder {

    public final Long vehicleId;
    public final VehiclePictureBody picture;

    public VehiclePictureHolder(Long vehicleId, VehiclePictureBody picture) {
        this.vehicleId = vehicleId;
        this.picture = picture;
    }
}
