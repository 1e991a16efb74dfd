// Stand-in for Firebase Performance's URL-connection wrapper (firebase-perf is not served by a
// registry here): its build plugin wraps the app's openConnection() results with instrument(). No
// traces are sent from here, so the connection is handed back as it is.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
