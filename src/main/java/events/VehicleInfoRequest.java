package events;

/**
 * Asks for the versions of a brand's model in one model year (the older vehicle detail form's version sheet); the
 * vehicle handler answers with InfoResponse (the version rows) or InfoError, each carrying this instance.
 */
public final class VehicleInfoRequest {
    public final String brandId;
    public final String modelId;
    public final Integer year;

    public VehicleInfoRequest(String brandId, String modelId, Integer year) {
        this.brandId = brandId;
        this.modelId = modelId;
        this.year = year;
    }
}
