package events;

import app.builder.AttributeBuilder;

/**
 * The parking order of a ParkingCancelRequest was cancelled (code 9).
 */
public final class ParkingCancelEvent extends AttributeBuilder {

    public ParkingCancelEvent(ParkingCancelRequest request) {
        super(request, 9);
    }
}
