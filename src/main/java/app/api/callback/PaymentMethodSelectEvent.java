/*
 * Result event with fixed kind 9, owned by a FormData request and carrying the PaymentMethod it is
 * paired with.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.PaymentMethod;

public final class PaymentMethodSelectEvent extends AttributeBuilder {
   public final PaymentMethod paymentMethod;

   public PaymentMethodSelectEvent(FormData request, PaymentMethod paymentMethod) {
      super(request, 9);
      this.paymentMethod = paymentMethod;
   }
}
