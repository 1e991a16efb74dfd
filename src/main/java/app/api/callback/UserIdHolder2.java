/*
 * Immutable holder of one boxed Long user id, which may be null.
 */
package app.api.callback;

public final class UserIdHolder2 {
    public final Long userId;

    public UserIdHolder2(Long userId) {
        this.userId = userId;
    }
}
