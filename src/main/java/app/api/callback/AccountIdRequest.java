/*
 * Holds one boxed Long id in a final field set by the constructor.
 */
package app.api.callback;

public final class AccountIdRequest {
   public final Long id;

   public AccountIdRequest(Long id) {
      this.id = id;
   }
}
