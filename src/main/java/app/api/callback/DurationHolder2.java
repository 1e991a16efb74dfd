/*
 * Immutable holder of one primitive long duration, so it cannot be null.
 */
package app.api.callback;

public final class DurationHolder2 {
    public final long duration;

    public DurationHolder2(long duration) {
        this.duration = duration;
    }
}
