package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

/**
 * Result event with kind 9 that carries the order its request (a regularization order fetch,
 * TimestampValue, or an order cancel) returned.
 */
public final class OrderCancelEvent extends AttributeBuilder {
   public final Order order;

   public OrderCancelEvent(Object request, Order order) {
      super(request, 9);
      this.order = order;
   }
}
