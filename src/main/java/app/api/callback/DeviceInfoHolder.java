/*
 * Keeps a caller-supplied token and a device id that ActivityHelper reads from the Context once,
 * at construction; the Context itself is not kept.
 */
package app.api.callback;

import android.content.Context;
import br.com.dormerix.zonaazul.utils.ActivityHelper;

public final class DeviceInfoHolder {

    public final String token;
    public final String deviceId;

    public DeviceInfoHolder(Context context, String token) {
        this.token = token;

        deviceId = ActivityHelper.getDeviceId(context);
    }
}
