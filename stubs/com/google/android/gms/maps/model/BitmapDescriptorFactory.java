// Stand-in for the Google Maps SDK's BitmapDescriptorFactory (the served one throws until the SDK
// is initialized by the Google Play services app, which this host hasn't): makes marker pictures.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        if (bitmap == null) throw new NullPointerException("bitmap");
        return new BitmapDescriptor(bitmap);
    }
}
