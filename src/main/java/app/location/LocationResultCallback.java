package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationResult;

import java.util.List;

import mj.d_2;

public final class LocationResultCallback extends d_2 {
    public final GeoLocationManager manager;

    public LocationResultCallback(GeoLocationManager manager) {
        this.manager = manager;
    }

    /**
     * Forwards every location in the batch, in order, to the manager.
     */
    @Override
    public final void a(LocationResult locationResult) {
        for (Location location : (List<Location>) locationResult.a) {
            manager.handleLocation(location);
        }
    }
}
