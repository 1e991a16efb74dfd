// Stand-in under a tree name (its one caller, app/map/MapPresenter.java, imports map.CameraMoveListener
// beside GoogleMap.OnCameraIdleListener): told while the map's camera moves, like the Google Maps
// SDK's GoogleMap.OnCameraMoveListener (see stubs/com/google/android/gms/maps/GoogleMap.java).
package map;

public interface CameraMoveListener {
    void onCameraMove();
}
