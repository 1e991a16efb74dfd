/*
 * Immutable holder of one token String.
 */
package app.api.callback;

public final class TokenHolder2 {

    public final String token;

    public TokenHolder2(String token) {
        this.token = token;
    }
}
