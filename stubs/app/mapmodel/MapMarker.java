// Part of the map stand-in (see stubs/maps/MapController.java): a marker on the map, as
// MapController.addMarker makes it; remove() takes it off the map.
package app.mapmodel;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import maps.MarkerIcon;
import maps.MarkerSpec;

public class MapMarker {
    private final List<MapMarker> onMap;
    private final LatLng position;
    private MarkerIcon icon;

    public MapMarker(List<MapMarker> onMap, MarkerSpec spec) {
        this.onMap = onMap;
        this.position = spec.position;
        this.icon = spec.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(MarkerIcon icon) {
        this.icon = icon;
    }

    public void remove() {
        onMap.remove(this);
    }
}
