/*
 * Non-final class that holds one VehicleDebitRequest in a final field set by the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.VehicleDebitRequest;

public class VehicleDebitHolder {
   public final VehicleDebitRequest request;

   public VehicleDebitHolder(VehicleDebitRequest request) {
      this.request = request;
   }
}
