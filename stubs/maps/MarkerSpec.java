// Part of the map stand-in (see stubs/maps/MapController.java): what a new marker looks like and
// where it goes. The anchor (anchorU across, anchorV down, 0..1 of the icon) is the point of the
// icon that sits on the position.
package maps;

import com.google.android.gms.maps.model.LatLng;

public class MarkerSpec {
    public LatLng position;
    public MarkerIcon icon;
    public float anchorU = 0.5f;
    public float anchorV = 1f;
}
