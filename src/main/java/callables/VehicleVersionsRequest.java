package callables;

/**
 * Asks for the versions of the vehicle's model in a model year (the edit form's version sheet); the edit screen keeps
 * the instance to match the answer: VehicleVersionsEvent or VehicleVersionsErrorEvent.
 */
public final class VehicleVersionsRequest {
    public final String brandId;
    public final String modelId;
    public final int year;

    public VehicleVersionsRequest(String brandId, String modelId, int year) {
        this.brandId = brandId;
        this.modelId = modelId;
        this.year = year;
    }
}
