/*
 * Immutable carrier for one token string, which may be null.
 */
package app.api.callback;

public final class TokenText {
    public final String token;

    public TokenText(String token) {
        this.token = token;
    }
}
