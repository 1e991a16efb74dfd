/*
 * Result event with fixed kind 9, owned by an IdLongPair request and carrying the PaymentHistory
 * paired with it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.PaymentHistory;

public final class PaymentHistoryEvent extends AttributeBuilder {
   public final PaymentHistory history;

   public PaymentHistoryEvent(IdLongPair request, PaymentHistory history) {
      super(request, 9);
      this.history = history;
   }
}
