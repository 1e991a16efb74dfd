package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Vehicle;

/**
 * Success event that ApiCallback posts: the request it answers, under code 9, and what the server sent.
 */
public final class VehicleCreatedEvent extends AttributeBuilder {
    public final Vehicle vehicle;

    public VehicleCreatedEvent(Object request, Vehicle vehicle) {
        super(request, 9);
        this.vehicle = vehicle;
    }
}
