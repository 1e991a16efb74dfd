// Part of the map stand-in (see stubs/maps/MapController.java): makes marker icons.
package app.util;

import android.graphics.Bitmap;

import maps.MarkerIcon;

public final class MarkerIcons {
    private MarkerIcons() {
    }

    public static MarkerIcon fromBitmap(Bitmap bitmap) {
        if (bitmap == null) throw new NullPointerException("bitmap");
        return new MarkerIcon(bitmap);
    }
}
