/*
 * Pairs a message string with a primitive long timestamp; only the message may be null.
 */
package app.api.callback;

public final class TimedText {
    public final long timestamp;
    public final String message;

    public TimedText(long timestamp, String message) {
        this.timestamp = timestamp;
        this.message = message;
    }
}
