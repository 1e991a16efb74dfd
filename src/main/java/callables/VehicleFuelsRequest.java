package callables;

/**
 * Asks for the fuels the vehicle can take: those of its version in its model year (the edit form's fuel sheet); the
 * edit screen keeps the instance to match the answer: VehicleFuelsEvent or VehicleFuelsErrorEvent.
 */
public final class VehicleFuelsRequest {
    public final String brandId;
    public final String modelId;
    public final int year;
    public final String version;

    public VehicleFuelsRequest(String brandId, String modelId, int year, String version) {
        this.brandId = brandId;
        this.modelId = modelId;
        this.year = year;
        this.version = version;
    }
}
