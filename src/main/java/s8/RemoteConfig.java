package s8;

import br.com.dormerix.zonaazul.utils.AppUtils;

/** The screens' layout helpers under the name their merged imports give (the work is AppUtils'). */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    public static float dpToPx(float dp) {
        return AppUtils.dpToPx(dp);
    }
}
