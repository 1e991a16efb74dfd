package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

/**
 * Result event with kind 9 that carries the regularization order the RegularizationRequest created.
 */
public final class OrderRefundEvent extends AttributeBuilder {
   public final Order order;

   public OrderRefundEvent(RegularizationRequest request, Order order) {
      super(request, 9);
      this.order = order;
   }
}
