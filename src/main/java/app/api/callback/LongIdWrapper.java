/*
 * Carries one boxed Long id set at construction; null is allowed.
 */
package app.api.callback;

public final class LongIdWrapper {
    public final Long id;
    public LongIdWrapper(Long id) { this.id = id; }
}
