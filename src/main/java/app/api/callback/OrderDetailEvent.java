/*
 * Result event with fixed kind 9, owned by a MicroInsuranceRequest and carrying the Order paired
 * with it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderDetailEvent extends AttributeBuilder {
   public final Order order;

   public OrderDetailEvent(MicroInsuranceRequest request, Order order) {
      super(request, 9);
      this.order = order;
   }
}
