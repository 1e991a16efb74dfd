/*
 * Mutable box for a boxed Long value, null until a caller sets it.
 */
package app.api.callback;

public final class ReferenceLong {
    public Long value;
}
