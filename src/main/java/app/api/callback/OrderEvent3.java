/*
 * Holds the Order answer together with its RouteIdNoteRequest. Super gets that request and the
 * fixed code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderEvent3 extends AttributeBuilder {
    public final Order order;

    public OrderEvent3(RouteIdNoteRequest request, Order order) {
        super(request, 9);
        this.order = order;
    }
}
