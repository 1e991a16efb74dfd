package br.com.dormerix.zonaazul.utils;

/**
 * Told when AppUtils.fetchRemoteConfig has completed, so the screen can read the config again.
 */
public interface RemoteConfigListener {
    void onRemoteConfigReady();
}
