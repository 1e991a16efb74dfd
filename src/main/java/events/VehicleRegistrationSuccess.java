package events;

import app.builder.AttributeBuilder;

/** A VehicleRegistrationRequest that was accepted (code 9). */
public final class VehicleRegistrationSuccess extends AttributeBuilder {

    public VehicleRegistrationSuccess(VehicleRegistrationRequest request) {
        super(request, 9);
    }
}
