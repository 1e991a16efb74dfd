/*
 * Holds a Vehicle for a ValueEventA request, using kind 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Vehicle;

public final class VehicleDetailEvent extends AttributeBuilder {

    public final Vehicle vehicle;

    public VehicleDetailEvent(ValueEventA requestInfo, Vehicle vehicle) {
        super(requestInfo, 9);
        this.vehicle = vehicle;
    }
}
