// Part of the map stand-in (see stubs/maps/MapController.java): told once the map of a
// BaseMapFragment is ready for calls.
package maps;

public interface MapReadyCallback {
    void onMapReady(MapController map);
}
