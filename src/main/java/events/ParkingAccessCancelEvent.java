package events;

import app.builder.AttributeBuilder;

/**
 * The parking-access order of a ParkingAccessCancelRequest was cancelled (code 9).
 */
public final class ParkingAccessCancelEvent extends AttributeBuilder {

    public ParkingAccessCancelEvent(ParkingAccessCancelRequest request) {
        super(request, 9);
    }
}
