/*
 * Pairs a policy id with an insurer checkout body; the constructor takes the policy id first, then
 * the body.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerCheckoutOrderBody;

public final class InsurerCheckoutRequest {
   public final InsurerCheckoutOrderBody body;
   public final String policyId;

   public InsurerCheckoutRequest(String policyId, InsurerCheckoutOrderBody body) {
      this.policyId = policyId;
      this.body = body;
   }
}
