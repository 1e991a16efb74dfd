/*
 * Immutable holder of one primitive long timestamp, which is never null.
 */
package app.api.callback;

public final class TimestampHolder {
    public final long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }
}
