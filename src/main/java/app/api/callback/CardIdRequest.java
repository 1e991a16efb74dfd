/*
 * Holds one boxed Long id in a final field set by the constructor.
 */
package app.api.callback;

public final class CardIdRequest {
   public final Long id;

   public CardIdRequest(Long id) {
      this.id = id;
   }
}
