/*
 * Holds one token string in a final field set by the constructor.
 */
package app.api.callback;

public final class TokenRequest {
   public final String token;

   public TokenRequest(String token) {
      this.token = token;
   }
}
