/*
 * Pairs the Order answer with its FineAppealRequest. Super receives that request and the fixed
 * code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderCompletedEvent extends AttributeBuilder {
    public final Order order;

    public OrderCompletedEvent(FineAppealRequest request, Order order) {
        super(request, 9);
        this.order = order;
    }
}
