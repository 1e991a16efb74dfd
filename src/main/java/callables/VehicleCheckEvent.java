package callables;

import app.builder.AttributeBuilder;

/** A VehicleCheckRequest that passed (code 9). */
public final class VehicleCheckEvent extends AttributeBuilder {

    public VehicleCheckEvent(VehicleCheckRequest request) {
        super(request, 9);
    }
}
