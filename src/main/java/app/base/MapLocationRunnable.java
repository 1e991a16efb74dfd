/*
 * Posted task for the map screen. $flag 0 recentres on the last known location. Any other value
 * records the camera's current target as mapLocation and searches around it unless skipNextSearch
 * is set.
 */
package app.base;

import android.location.Location;

public final class MapLocationRunnable implements Runnable {
    public final int $flag;
    public final BaseMapActivity activity;

    public MapLocationRunnable(BaseMapActivity baseMapActivity, int i) {
        this.$flag = i;
        this.activity = baseMapActivity;
    }

    @Override
    public final void run() {
        switch (this.$flag) {
            case 0:
                BaseMapActivity activity = this.activity;
                Location location = activity.lastLocation;
                activity.centerOnLocation(location, false);
                return;
            default:
                BaseMapActivity activity2 = this.activity;

                // use the current camera target as the map's location
                double latitude = activity2.map.getCameraPosition().target.latitude;
                double longitude = activity2.map.getCameraPosition().target.longitude;

                Location location2 = new Location("");
                location2.setLatitude(latitude);
                location2.setLongitude(longitude);

                // mapLocation is updated even when the search is skipped, so it always holds the
                // latest camera target. MapCardListener clears skipNextSearch on the list tab.
                activity2.mapLocation = location2;
                if (!activity2.skipNextSearch) {
                    activity2.searchAround(location2);
                }
        }
    }
}
