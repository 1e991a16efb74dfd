/*
 * Runnable that centers a map on a location at a given zoom, for either ActivationActivity (action
 * 0) or BaseMapActivity (any other action). If the center marker is not already visible, it shows
 * the marker and its shadow and hides the loading view before moving the camera. The owner is cast
 * according to the action, so the action must match the owner's class or the cast throws. Nothing
 * happens while the map is null.
 */
package app.base;

import android.location.Location;
import android.view.View;

import app.databinding.MarkerViews;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import br.com.dormerix.zonaazul.activity.ActivationActivity;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.GoogleMap;

public final class LocationUpdateTask implements Runnable {
    public final int action;
    public final BaseActivity2 owner;
    public final Location location;
    /**
     * Zoom level passed to CameraUpdateFactory.newLatLngZoom.
     */
    public final float zoom;

    public LocationUpdateTask(BaseActivity2 owner, Location location, float f, int i) {
        this.action = i;
        this.owner = owner;
        this.location = location;
        this.zoom = f;
    }

    @Override
    public final void run() {
        int i = this.action;
        float zoom = this.zoom;
        switch (i) {
            case 0:
                ActivationActivity activity = (ActivationActivity) this.owner;
                if (activity.map != null) {
                    MarkerViews markerViews = activity.markerViews;
                    View currentMarker;
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE. The block runs when the
                    // marker views or the marker are missing, or the marker is not visible, and
                    // each step re-checks markerViews for null.
                    if (markerViews == null || (currentMarker = markerViews.markerView) == null || currentMarker.getVisibility() != 0) {
                        MarkerViews markerViews2 = activity.markerViews;
                        if (markerViews2 != null) {
                            View markerView = markerViews2.markerView;
                            if (markerView != null) {
                                markerView.setVisibility(0);
                            }
                        }
                        MarkerViews markerViews3 = activity.markerViews;
                        if (markerViews3 != null) {
                            View loadingView = markerViews3.loadingView;
                            if (loadingView != null) {
                                loadingView.setVisibility(8);
                            }
                        }
                        MarkerViews markerViews4 = activity.markerViews;
                        if (markerViews4 != null) {
                            View markerShadow = markerViews4.markerShadow;
                            if (markerShadow != null) {
                                markerShadow.setVisibility(0);
                            }
                        }
                    }
                    // Only the activation variant records accuracy and sets hasLocation. The other
                    // variant moves the camera without touching screen state.
                    activity.locationAccuracy = location.getAccuracy();
                    activity.hasLocation = true;
                    CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom);
                    GoogleMap mapController = activity.map;
                    if (mapController != null) {
                        // animateCamera moves the view smoothly to the new target instead of
                        // jumping.
                        mapController.animateCamera(newLatLngZoom);
                        return;
                    }
                    return;
                }
                return;
            default:
                BaseMapActivity activity2 = (BaseMapActivity) this.owner;
                if (activity2.map != null) {
                    // This variant reads the three views from the activity's binding rather than
                    // from MarkerViews.
                    if (activity2.binding.markerView.getVisibility() != 0) {
                        activity2.binding.markerView.setVisibility(0);
                        activity2.binding.loadingView.setVisibility(8);
                        activity2.binding.markerShadow.setVisibility(0);
                    }
                    CameraUpdate newLatLngZoom2 = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom);
                    activity2.map.animateCamera(newLatLngZoom2);
                    return;
                }
                return;
        }
    }
}
