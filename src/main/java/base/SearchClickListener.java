package base;

import android.view.View;

import app.location.GeoLocationManager;
import app.base.LocationCallbackAdapter;
import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import br.com.dormerix.zonaazul.utils.PermissionUtils;

/**
 * The map search's buttons: 0 the dimmed overlay closes the search, 1 "my location" centres the
 * last fix and asks for a new one (the location permission first), 2 confirm returns the chosen place, 3 close leaves
 * without one.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchMapActivity activity;
    public final int kind;

    public SearchClickListener(SearchMapActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.hideKeyboard();
                activity.setSearchActive(false);
                return;
            case 1:
                if (PermissionUtils.hasLocationPermission(activity)) {
                    GeoLocationManager manager = GeoLocationManager.getInstance(activity);
                    if (manager.location != null) activity.setCurrentLocation(manager.location);
                    manager.requestLocation(new LocationCallbackAdapter(activity, 2), false);
                } else {
                    activity.requestLocationPermission();
                }
                return;
            case 2:
                activity.requestCurrentLocation();
                return;
            default:
                activity.onBackPressed();
        }
    }
}
