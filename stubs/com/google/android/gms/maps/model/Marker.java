// Stand-in for the Google Maps SDK's Marker (the served one is built only from the SDK's internal
// delegate, which the Google Play services app provides): a marker on the GoogleMap stand-in
// (stubs/com/google/android/gms/maps/GoogleMap.java), made by its addMarker; remove() takes it off
// the map.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> onMap;
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(List<Marker> onMap, MarkerOptions options) {
        this.onMap = onMap;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void remove() {
        onMap.remove(this);
    }
}
