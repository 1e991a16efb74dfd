/*
 * Carries a loaded Vehicle tagged with a VehicleEvent2; the constructor always passes 9 to
 * AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Vehicle;

public final class VehicleLoaded extends AttributeBuilder {
    public final Vehicle vehicle;

    public VehicleLoaded(VehicleEvent2 vehicleEvent, Vehicle vehicle) {
        super(vehicleEvent, 9);
        this.vehicle = vehicle;
    }
}
