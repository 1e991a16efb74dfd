/*
 * AttributeBuilder subclass with no state beyond the response and status it forwards.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class VehicleListEvent extends AttributeBuilder {
    public VehicleListEvent(Object resp, int status) {
        super(resp, status);
    }
}
