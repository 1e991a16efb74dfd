/*
 * Holds one long duration in a final field set at construction.
 */
package app.api.callback;

public final class DurationHolder {

    public final long duration;

    public DurationHolder(long duration) {
        this.duration = duration;
    }
}
