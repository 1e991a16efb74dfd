/*
 * Wraps one ChargebackOrderRequest in a final field that is set once by the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.ChargebackOrderRequest;

public final class ChargebackRequest {
   public final ChargebackOrderRequest request;

   public ChargebackRequest(ChargebackOrderRequest request) {
      this.request = request;
   }
}
