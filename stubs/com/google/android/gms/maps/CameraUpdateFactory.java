// Stand-in for the Google Maps SDK's CameraUpdateFactory (the served one needs the SDK initialized
// by the Google Play services app; see GoogleMap.java here). Zoom is the Google Maps zoom level: at
// zoom z the whole world is 256 * 2^z density-independent pixels wide (Web Mercator); a bounds
// move picks the largest zoom at which the bounds fit inside the map less the padding.
package com.google.android.gms.maps;

import android.content.res.Resources;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(target, zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, width, height) -> position);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int paddingPx) {
        return new CameraUpdate((current, width, height) -> {
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            int w = width - 2 * paddingPx;
            int h = height - 2 * paddingPx;
            double dx = mercatorX(bounds.northeast.longitude) - mercatorX(bounds.southwest.longitude);
            if (dx < 0) dx += 1;
            double dy = mercatorY(bounds.southwest.latitude) - mercatorY(bounds.northeast.latitude);
            double worldPx = 256 * Resources.getSystem().getDisplayMetrics().density;
            double scale = Math.min(Math.max(w, 1) / (dx * worldPx), Math.max(h, 1) / (dy * worldPx));
            float zoom = (float) (Math.log(scale) / Math.log(2));
            return new CameraPosition(bounds.getCenter(), zoom, current.tilt, current.bearing);
        });
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
