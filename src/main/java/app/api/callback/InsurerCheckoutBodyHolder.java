/*
 * Wraps one InsurerCheckoutOrderBody in a final field, with no policy id attached to it.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerCheckoutOrderBody;

public final class InsurerCheckoutBodyHolder {
   public final InsurerCheckoutOrderBody body;

   public InsurerCheckoutBodyHolder(InsurerCheckoutOrderBody body) {
      this.body = body;
   }
}
