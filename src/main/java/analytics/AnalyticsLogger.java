package analytics;

import android.util.Log;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.User;

/**
 * The measurement logger: an AttributeBuilder of kind 1 on its ServiceHub, so its log calls go to
 * logcat and, from WARN up, to the hub's persisted log.
 */
public class AnalyticsLogger extends AttributeBuilder {

    public AnalyticsLogger(ServiceHub hub) {
        super(hub);
    }

    /** The logcat tag that the measurement log writes under. */
    public String getLogTag() {
        return (String) ConfigFlags.logTag.value();
    }

    /** How a log argument shows in a persisted event: null as "", anything else as its text. */
    public static String getDisplayString(Object value) {
        return AttributeBuilder.toDisplayString(value);
    }

    /** Logs that a screen event happened for the user (the screens pass the signed-in user or null). */
    public static void logEvent(String name, User user) {
        String tag = (String) ConfigFlags.logTag.value();
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, formatLogMessage(name, user == null ? null : user.getId(), null, null));
        }
    }
}
