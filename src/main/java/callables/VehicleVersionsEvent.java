/*
 * Carries the version names with the request that asked for them, so the edit screen can match the
 * answer.
 */
package callables;

import java.util.List;

import app.builder.AttributeBuilder;

/** The model versions answering a VehicleVersionsRequest (code 9). */
public final class VehicleVersionsEvent extends AttributeBuilder {
    public final List<String> versions;

    public VehicleVersionsEvent(VehicleVersionsRequest request, List<String> versions) {
        super(request, 9);
        this.versions = versions;
    }
}
