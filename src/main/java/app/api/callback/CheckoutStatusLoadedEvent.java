/*
 * Event pairing a loaded Order with the OrderRequest it was built from; AttributeBuilder receives
 * that request and 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class CheckoutStatusLoadedEvent extends AttributeBuilder {

    public final Order order;

    public CheckoutStatusLoadedEvent(OrderRequest orderRequest, Order order) {
        super(orderRequest, 9);
        this.order = order;
    }
}
