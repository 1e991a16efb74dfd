package s8;

import android.content.Context;
import android.graphics.Point;

import br.com.dormerix.zonaazul.utils.AppUtils;

/** The screens' layout helpers under the name their merged imports give (the work is AppUtils'). */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    /** A text of the remote config ("" when it has none). */
    public static String getString(String key) {
        return br.com.dormerix.zonaazul.utils.RemoteConfigUtils.getString(key);
    }

    public static float dpToPx(float dp) {
        return AppUtils.dpToPx(dp);
    }

    /** dp to pixels, under the name the insurer's month picker calls. */
    public static float toPixels(float dp) {
        return AppUtils.dpToPx(dp);
    }

    public static Point getScreenSize(Context context) {
        return AppUtils.getScreenSize(context);
    }
}
