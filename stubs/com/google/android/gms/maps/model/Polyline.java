// Stand-in for the Google Maps SDK's Polyline (the served one is built only from the SDK's internal
// delegate, which the Google Play services app provides): a line on the GoogleMap stand-in
// (stubs/com/google/android/gms/maps/GoogleMap.java), made by its addPolyline, with its points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    public Polyline(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
