package s8;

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
}
