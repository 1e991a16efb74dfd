// Stand-in for the Google Maps SDK's Polygon (the served one is built only from the SDK's internal
// delegate, which the Google Play services app provides): a polygon on the GoogleMap stand-in
// (stubs/com/google/android/gms/maps/GoogleMap.java), made by its addPolygon, with its points,
// the tag the screens give it and the style AppUtils.applyPolygonStyle sets from that tag.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private Object tag;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    public Polygon(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }
}
