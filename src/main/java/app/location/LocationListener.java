/*
 * Listener for a single location request: GeoLocationManager calls it with either a fix or an
 * error and then unregisters it.
 */
package app.location;

import android.location.Location;

public interface LocationListener {
    void onError(String message);

    void onLocation(Location location);
}
