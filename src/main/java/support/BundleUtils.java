package support;

import android.os.Bundle;

/** A bundle of one text entry. */
public final class BundleUtils {

    private BundleUtils() {
    }

    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
