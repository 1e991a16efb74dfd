package events;

import app.builder.AttributeBuilder;

/**
 * A PlateRequest's plate was accepted (posted as VehiclePlateEvent): the request it answers, under the code given.
 */
public class PlateLoadingEvent extends AttributeBuilder {
    public PlateLoadingEvent(Object request, int code) {
        super(request, code);
    }
}
