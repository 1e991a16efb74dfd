/*
 * Final pair of a boxed vehicle id that may be null and a VehiclePictureBody, set once by the
 * constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehiclePictureBody;

public final class VehiclePictureHolder2 {
    public final Long vehicleId;
    public final VehiclePictureBody pictureBody;

    public VehiclePictureHolder2(Long id, VehiclePictureBody b) {
        this.vehicleId = id;
        this.pictureBody = b;
    }
}
