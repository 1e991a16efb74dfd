/*
 * Immutable carrier for one primitive long timestamp, which cannot be null.
 */
package app.api.callback;

public final class TimestampValue {
    public final long timestamp;

    public TimestampValue(long timestamp) {
        this.timestamp = timestamp;
    }
}
