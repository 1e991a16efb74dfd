// Stand-in for the Google Maps SDK's UiSettings (see GoogleMap.java here): which controls and
// gestures the map offers; kept, as nothing is drawn here.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compass = true;
    private boolean mapToolbar = true;
    private boolean rotateGestures = true;

    UiSettings() {
    }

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
