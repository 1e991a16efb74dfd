package util;

import br.com.dormerix.zonaazul.utils.RemoteConfigUtils;

/** Remote config values by key: the app's RemoteConfigUtils ("" when the key is missing). */
public final class RemoteSettings {
    private RemoteSettings() {
    }

    public static String getString(String key) {
        return RemoteConfigUtils.getString(key);
    }
}
