package events;

/**
 * Asks for the versions of a brand's model in one model year (VehicleModelVersionActivity); the
 * vehicle handler answers with VehicleVersionsLoadedEvent (the versions) or AttachFailedEvent, each carrying
 * this instance so the screen can match it.
 */
public final class VehicleVersionRequest {
    public final String brandId;
    public final String modelId;
    public final int year;

    public VehicleVersionRequest(String brandId, String modelId, int year) {
        this.brandId = brandId;
        this.modelId = modelId;
        this.year = year;
    }
}
