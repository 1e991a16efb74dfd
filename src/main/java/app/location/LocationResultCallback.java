/*
 * Passes every location in each fused-provider batch, in order, to handleLocation. A batch of
 * three fixes therefore posts three LocationEvents, although the waiting listeners are drained by
 * the first fix.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import java.util.List;

import com.google.android.gms.location.LocationCallback;

public final class LocationResultCallback extends LocationCallback {
    public final GeoLocationManager manager;

    public LocationResultCallback(GeoLocationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        for (Location location : locationResult.getLocations()) {
            manager.handleLocation(location);
        }
    }
}
