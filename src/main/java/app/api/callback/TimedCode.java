/*
 * Pairs a code string with a primitive long timestamp that cannot be null.
 */
package app.api.callback;

public final class TimedCode {
    public final long timestamp;
    public final String code;

    public TimedCode(long timestamp, String code) {
        this.timestamp = timestamp;
        this.code = code;
    }
}
