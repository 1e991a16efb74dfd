/*
 * Wraps one ParkingAccessPreCheckoutRequest in a final field, set once by the constructor and
 * never replaced.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckoutRequest;

public final class ParkingPreCheckoutHolder {
   public final ParkingAccessPreCheckoutRequest request;

   public ParkingPreCheckoutHolder(ParkingAccessPreCheckoutRequest request) {
      this.request = request;
   }
}
