// Stand-in for the Google Maps SDK's Marker (the served one is built only from the SDK's internal
// delegate, which the Google Play services app provides): a marker on the GoogleMap stand-in
// (stubs/com/google/android/gms/maps/GoogleMap.java), made by its addMarker; remove() takes it off
// the map. It keeps what is set on it; its info window is only a flag (nothing is drawn), and one
// marker's at a time is shown, as on the real map.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> onMap;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private boolean visible;
    private float zIndex;
    private boolean infoWindowShown;

    public Marker(List<Marker> onMap, MarkerOptions options) {
        this.onMap = onMap;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) infoWindowShown = false;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void showInfoWindow() {
        if (!visible || !onMap.contains(this)) return;
        for (Marker other : onMap) other.infoWindowShown = false;
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        infoWindowShown = false;
        onMap.remove(this);
    }
}
