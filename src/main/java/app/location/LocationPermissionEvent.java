package app.location;

/**
 * Asks the shared GeoLocationManager to fetch the location again, once the location permission or
 * GPS may have changed.
 */
public final class LocationPermissionEvent {
}
