package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.VehicleModelDetail;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9; the handler
 * sets detail to what the server sent before posting it.
 */
public final class VehicleModelDetailLoaded extends AttributeBuilder {
    public VehicleModelDetail detail;

    public VehicleModelDetailLoaded(Object request, int code) {
        super(request, code);
    }
}
