package app.api.callback;

/**
 * The activation screen's request for the options at a place (cad/activation/prepare); the answer
 * comes back as ActivationOptionsEvent or ActivationOptionsFailedEvent with this event as its request.
 */
public final class LocationPostEvent {
    public final Double lat;
    public final Double lon;
    public final Long cityId;
    public final Float accuracy;
    public final String appVersion;
    public final String operatorId;
    public final String provider;
    public final String query;

    public LocationPostEvent(Double lat, Double lon, Long cityId, Float accuracy, String appVersion,
                             String operatorId, String provider, String query) {
        this.lat = lat;
        this.lon = lon;
        this.cityId = cityId;
        this.accuracy = accuracy;
        this.appVersion = appVersion;
        this.operatorId = operatorId;
        this.provider = provider;
        this.query = query;
    }
}
