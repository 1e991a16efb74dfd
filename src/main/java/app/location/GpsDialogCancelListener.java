/*
 * Clears the GPS-prompt flag on cancel, so the next getInstance call with GPS still off shows the
 * dialog again.
 */
package app.location;

import android.content.DialogInterface;

public final class GpsDialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        GeoLocationManager.gpsRequestShown = false;
    }
}
