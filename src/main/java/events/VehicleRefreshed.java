/*
 * Holds only the request that succeeded; it carries no vehicle data itself.
 */
package events;

/** A VehicleRefreshRequest that succeeded. */
public final class VehicleRefreshed {
    public final VehicleRefreshRequest request;

    public VehicleRefreshed(VehicleRefreshRequest request) {
        this.request = request;
    }
}
