/*
 * Holds a single token string, set once in the constructor.
 */
package app.api.callback;

public final class TokenValue {
    public final String token;

    public TokenValue(String token) {
        this.token = token;
    }
}
