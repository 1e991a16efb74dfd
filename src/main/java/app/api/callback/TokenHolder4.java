/*
 * Immutable holder of a single token string that is set once at construction.
 */
package app.api.callback;

public final class TokenHolder4 {
    public final String token;

    public TokenHolder4(String token) {
        this.token = token;
    }
}
