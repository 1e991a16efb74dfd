package util;

import android.content.Context;

import br.com.dormerix.zonaazul.utils.AppUtils;

/** Whether the device has a network that reaches the internet now (AppUtils' check). */
public final class Connectivity {

    private Connectivity() {
    }

    public static boolean isConnected(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
