/*
 * Wraps a single boxed Long id, which may be null.
 */
package app.api.callback;

public final class LongIdHolder {
    public final Long id;
    public LongIdHolder(Long id) { this.id = id; }
}
