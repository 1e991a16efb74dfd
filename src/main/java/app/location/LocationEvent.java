/*
 * EventBus payload that notifyLocation posts, carrying the fix the listeners received.
 */
package app.location;

import android.location.Location;

public final class LocationEvent {
    public final Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }
}
