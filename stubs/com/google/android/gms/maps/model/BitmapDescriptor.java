// Stand-in for the Google Maps SDK's BitmapDescriptor (the served one wraps an object of the
// SDK's internals): the picture of a marker, as BitmapDescriptorFactory (here) makes it.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
