// Part of the map stand-in (see stubs/maps/MapController.java): a camera move, worked out from the
// current camera and the map's size in pixels. app.util.CameraUpdates makes them.
package maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface CameraUpdate {
    CameraPosition apply(CameraPosition current, int widthPx, int heightPx);
}
