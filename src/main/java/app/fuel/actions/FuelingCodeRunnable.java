/*
 * Runs one of two FuelingCodeActivity tasks as a Runnable, chosen by kind: 0 marks the screen as
 * needing a sync, and any other value starts a new location request.
 */
package app.fuel.actions;

import br.com.dormerix.zonaazul.activity.fuel.FuelingCodeActivity;

import app.base.LocationCallbackAdapter;
import app.location.GeoLocationManager;

public final class FuelingCodeRunnable implements Runnable {
    // selects which action run() performs
    public final int kind;
    public final FuelingCodeActivity activity;

    public FuelingCodeRunnable(FuelingCodeActivity fuelingCodeActivity, int kind) {
        this.kind = kind;
        this.activity = fuelingCodeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        FuelingCodeActivity fuelingCodeActivity = this.activity;
        switch (kind) {
            case 0: {
                int stable = FuelingCodeActivity.stable;
                fuelingCodeActivity.markNeedsSync();
                return;
            }
            default: {
                int stable = FuelingCodeActivity.stable;
                // Pending posts of retryRunnable are removed first, so a queued retry doesn't fire
                // on top of the request made here.
                fuelingCodeActivity.mainHandler.removeCallbacks(fuelingCodeActivity.retryRunnable);
                GeoLocationManager geoLocationManager = fuelingCodeActivity.locationManager;
                // If no location manager is set, the runnable returns without requesting anything.
                if (geoLocationManager != null) {
                    geoLocationManager.requestLocation(new LocationCallbackAdapter(fuelingCodeActivity, 5), false);
                    return;
                }
                return;
            }
        }
    }
}
