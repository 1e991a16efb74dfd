/*
 * Wraps a boxed user id, which may be null and is fixed at construction.
 */
package app.api.callback;

public final class UserIdHolder {
    public final Long userId;
    public UserIdHolder(Long id) { this.userId = id; }
}
