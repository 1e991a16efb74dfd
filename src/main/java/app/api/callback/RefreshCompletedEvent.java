package app.api.callback;

import app.builder.AttributeBuilder;

/**
 * Success event that ParkingApiCallback posts, carrying the request it answers and the code.
 */
public final class RefreshCompletedEvent extends AttributeBuilder {
    public RefreshCompletedEvent(Object request, int code) {
        super(request, code);
    }
}
