package common;

import android.content.Context;

import br.com.dormerix.zonaazul.utils.AppUtils;

/** The document of the last login, which the login screen offers again (AppUtils' "USER_DOCUMENT"). */
public final class CredentialStore {

    private CredentialStore() {
    }

    public static void saveDocument(Context context, String document) {
        AppUtils.saveDocument(context, document);
    }

    /** null when no login was kept. */
    public static String loadDocument(Context context) {
        return AppUtils.getPrefs(context, AppUtils.PREFS_UTILS).getString("USER_DOCUMENT", null);
    }
}
