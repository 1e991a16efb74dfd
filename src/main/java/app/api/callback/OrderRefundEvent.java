package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

/**
 * Result event with kind 9 that carries the order after the refund.
 */
public final class OrderRefundEvent extends AttributeBuilder {
   public final Order order;

   public OrderRefundEvent(OrderRefundRequest request, Order order) {
      super(request, 9);
      this.order = order;
   }
}
