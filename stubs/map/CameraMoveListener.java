// Part of the map stand-in (see stubs/maps/MapController.java): told while the camera moves.
package map;

public interface CameraMoveListener {
    void onCameraMove();
}
