/*
 * Carries the fuel list together with the request that asked for it, so listeners can match the
 * answer.
 */
package callables;

import java.util.List;

import app.builder.AttributeBuilder;

/** The fuels answering a VehicleFuelsRequest (code 9). */
public final class VehicleFuelsEvent extends AttributeBuilder {
    public final List<String> fuels;

    public VehicleFuelsEvent(VehicleFuelsRequest request, List<String> fuels) {
        super(request, 9);
        this.fuels = fuels;
    }
}
