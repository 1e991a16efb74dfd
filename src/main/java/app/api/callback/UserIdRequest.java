/*
 * Holds one boxed Long id in a final field set by the constructor.
 */
package app.api.callback;

public final class UserIdRequest {
   public final Long id;

   public UserIdRequest(Long id) {
      this.id = id;
   }
}
