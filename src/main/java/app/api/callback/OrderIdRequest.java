/*
 * Holds one boxed Long id in a final field set by the constructor.
 */
package app.api.callback;

public final class OrderIdRequest {
   public final Long id;

   public OrderIdRequest(Long id) {
      this.id = id;
   }
}
