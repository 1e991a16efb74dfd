package events;

import app.builder.AttributeBuilder;

/**
 * The plate of a PlateRequest was accepted (code 9); the screens then open the plate dialog.
 */
public final class VehiclePlateEvent extends AttributeBuilder {

    public VehiclePlateEvent(PlateRequest request) {
        super(request, 9);
    }
}
