/*
 * Immutable latitude, longitude and accuracy triple; the boxed types let any of the three be null.
 */
package app.api.callback;

public final class LocationFix {
    public final Double latitude;
    public final Double longitude;
    public final Float accuracy;

    public LocationFix(Double latitude, Double longitude, Float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}
