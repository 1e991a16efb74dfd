/*
 * Holds the VehicleBrandModel answer with the VehiclePriceRequest that asked for it. Super
 * receives that request and the fixed code 9, and the brand model is kept by reference.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.VehicleBrandModel;

public final class VehicleBrandModelEvent extends AttributeBuilder {
    public final VehicleBrandModel brandModel;

    public VehicleBrandModelEvent(VehiclePriceRequest request, VehicleBrandModel brandModel) {
        super(request, 9);
        this.brandModel = brandModel;
    }
}
