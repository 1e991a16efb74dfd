// Stand-in for the Google Maps map object (GoogleMap), under the name the tree's map screens use.
// The real map is drawn by the Google Play services app, which this host hasn't. This one draws
// nothing, but keeps what the screens set (camera, zoom limits, style, markers, settings) and
// reports back as the real map does: the camera moves at once (animations end at once), its
// position is clamped to the zoom limits, and the move and idle listeners hear of each move on
// the main thread afterwards. LatLng, CameraPosition, LatLngBounds and MapStyleOptions are the
// served play-services-maps classes.
package maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;

import java.util.ArrayList;
import java.util.List;

import app.mapmodel.MapMarker;
import app.maps.CameraIdleListener;
import map.CameraMoveListener;

public class MapController {
    public static final float MAX_ZOOM = 21f;

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<MapMarker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private float minZoom = 2f;
    private MapStyleOptions style;
    private boolean myLocationEnabled;
    private boolean indoorEnabled = true;
    private CameraIdleListener idleListener;
    private CameraMoveListener moveListener;

    public MapController(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera, view.getWidth(), view.getHeight());
        float zoom = Math.max(minZoom, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        main.post(() -> {
            if (moveListener != null) moveListener.onCameraMove();
            if (idleListener != null) idleListener.onCameraIdle();
        });
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = Math.max(2f, Math.min(MAX_ZOOM, zoom));
        if (camera.zoom < minZoom) camera = new CameraPosition(camera.target, minZoom, camera.tilt, camera.bearing);
    }

    public MapMarker addMarker(MarkerSpec spec) {
        if (spec.position == null) throw new IllegalArgumentException("no position was set on the marker");
        MapMarker marker = new MapMarker(markers, spec);
        markers.add(marker);
        return marker;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraIdleListener(CameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnCameraMoveListener(CameraMoveListener listener) {
        moveListener = listener;
    }

    /** Which controls and gestures the map offers. */
    public static class UiSettings {
        private boolean compass = true;
        private boolean mapToolbar = true;
        private boolean rotateGestures = true;

        public void setCompassEnabled(boolean enabled) {
            compass = enabled;
        }

        public void setMapToolbarEnabled(boolean enabled) {
            mapToolbar = enabled;
        }

        public void setRotateGesturesEnabled(boolean enabled) {
            rotateGestures = enabled;
        }
    }
}
