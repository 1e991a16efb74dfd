/*
 * Keeps a loaded list beside its VehicleVersionRequest, which goes to AttributeBuilder with the
 * fixed value 9; the list reference is stored as given.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import events.VehicleVersionRequest;
import java.util.List;

public final class VehicleVersionsLoadedEvent extends AttributeBuilder {
    public final List items;
    public VehicleVersionsLoadedEvent(VehicleVersionRequest obj, List items) {
        super(obj, 9);
        this.items = items;
    }
}
