/*
 * Lazily builds one SharedPreferences through TaskExecutor.call and caches it, locking on
 * SharedPreferences.class so concurrent first calls build it once.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.TaskDispatcher;
import app.core.TaskExecutor;

public abstract class PreferencesProvider {
    public static SharedPreferences sharedPreferences;

    public static SharedPreferences getSharedPreferences(Context context) throws Exception {
        SharedPreferences preferences;
        synchronized (SharedPreferences.class) {
            if (sharedPreferences == null) {
                // If the call throws, the field stays null and the next call tries again.
                sharedPreferences = (SharedPreferences) TaskExecutor.call(
                        new TaskDispatcher(context, 7)
                );
            }
            preferences = sharedPreferences;
        }
        return preferences;
    }
}
