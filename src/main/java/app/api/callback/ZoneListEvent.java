/*
 * Pairs a PlateHolder request with a raw zone list and always passes it to AttributeBuilder with
 * status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class ZoneListEvent extends AttributeBuilder {
    public final List zones;
    public ZoneListEvent(PlateHolder r, List z) {
        super(r, 9);
        this.zones = z;
    }
}
