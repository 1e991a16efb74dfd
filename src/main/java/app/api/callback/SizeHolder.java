/*
 * Immutable holder of one primitive long size, so it cannot be null.
 */
package app.api.callback;

public final class SizeHolder {
    public final long size;

    public SizeHolder(long size) {
        this.size = size;
    }
}
