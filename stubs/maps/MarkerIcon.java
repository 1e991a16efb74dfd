// Part of the map stand-in (see stubs/maps/MapController.java): the picture of a marker.
package maps;

import android.graphics.Bitmap;

public final class MarkerIcon {
    public final Bitmap bitmap;

    public MarkerIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
