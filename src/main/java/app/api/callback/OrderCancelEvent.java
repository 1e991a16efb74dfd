package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

/**
 * Result event with kind 9 that carries the order after cancellation.
 */
public final class OrderCancelEvent extends AttributeBuilder {
   public final Order order;

   public OrderCancelEvent(OrderCancelRequest request, Order order) {
      super(request, 9);
      this.order = order;
   }
}
