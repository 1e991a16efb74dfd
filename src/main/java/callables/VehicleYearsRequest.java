package callables;

/**
 * Asks for the model years of a brand's model (the vehicle form's year sheet); the screens keep the
 * instance to match the answer: VehicleYearsEvent or VehicleYearsErrorEvent.
 */
public final class VehicleYearsRequest {
    public final String brandId;
    public final String modelId;

    public VehicleYearsRequest(String brandId, String modelId) {
        this.brandId = brandId;
        this.modelId = modelId;
    }
}
