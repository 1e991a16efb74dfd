/*
 * Holds one boxed Long id in a final field set by the constructor.
 */
package app.api.callback;

public final class VehicleIdRequest {
   public final Long id;

   public VehicleIdRequest(Long id) {
      this.id = id;
   }
}
