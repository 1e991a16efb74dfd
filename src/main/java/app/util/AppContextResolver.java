/*
 * Returns the application context of the given context, re-created where needed to match the
 * caller's display and device id. On SDK 34 and up the display is aligned first. On SDK 30 and up
 * the device id is then compared against, and applied to, the result of that step, so both
 * adjustments can stack.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import java.util.Objects;

import compat.DisplayCompat;
import contextcompat.DeviceContextCompat;

public abstract class AppContextResolver {
    public static Context resolveAppContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 34) {
            int displayIdOf = DisplayCompat.displayIdOf(context);
            if (displayIdOf != DisplayCompat.displayIdOf(applicationContext)) {
                applicationContext = DisplayCompat.createForDisplay(applicationContext, displayIdOf);
            }
        }
        if (Build.VERSION.SDK_INT >= 30) {
            String deviceIdOf = DeviceContextCompat.deviceIdOf(context);
            return !Objects.equals(deviceIdOf, DeviceContextCompat.deviceIdOf(applicationContext)) ? DeviceContextCompat.createForDeviceId(applicationContext, deviceIdOf) : applicationContext;
        }
        return applicationContext;
    }
}
