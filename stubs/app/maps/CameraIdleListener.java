// Part of the map stand-in (see stubs/maps/MapController.java): told when the camera has stopped
// after a move.
package app.maps;

public interface CameraIdleListener {
    void onCameraIdle();
}
