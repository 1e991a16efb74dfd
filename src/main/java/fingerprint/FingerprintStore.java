package fingerprint;

import android.content.Context;

import br.com.dormerix.zonaazul.utils.AppUtils;

/**
 * The credentials kept for the biometric login, under "KEY_FINGERPRINT_..." keys
 * (BaseActivity2.startBiometricAuth reads them): a null value forgets the key's credential.
 */
public final class FingerprintStore {

    private FingerprintStore() {
    }

    public static void put(Context context, String value, String key) {
        AppUtils.saveFingerprintKey(context, value, key);
    }
}
