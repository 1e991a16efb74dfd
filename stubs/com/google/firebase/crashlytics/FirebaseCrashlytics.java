// Stand-in for Firebase Crashlytics (firebase-crashlytics is not served by a registry here, and its
// report server can't be had): a crash-report service, not rebuilt. The exceptions that the app
// reports go to the log, with the user id that the app sets.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    private String userId;

    public void recordException(Throwable throwable) {
        if (throwable != null) Log.w("FirebaseCrashlytics", "non-fatal exception recorded, user " + userId, throwable);
    }

    /** The user that later reports belong to; null after logout. */
    public void setUserId(String id) {
        userId = id;
    }
}
