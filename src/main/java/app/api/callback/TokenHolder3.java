/*
 * Holds one token string in a final field set at construction.
 */
package app.api.callback;

public final class TokenHolder3 {

    public final String token;

    public TokenHolder3(String token) {
        this.token = token;
    }
}
