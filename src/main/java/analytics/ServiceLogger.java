/*
 * Declares a logging surface for leveled messages, named events, boolean flags and user
 * properties, plus access to an underlying LogSink.
 */
package analytics;

public interface ServiceLogger {
    void logMessage(int level, String message);

    void logEvent(String name, String value);

    void setFlag(String name, boolean value);

    void setUserProperty(String name, String value);

    LogSink getDelegate();
}
