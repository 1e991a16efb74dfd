/*
 * Couples the Order answer with the ValueEventB that asked for it. Super receives the event and
 * code 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderSelectedEvent extends AttributeBuilder {
    public final Order order;

    public OrderSelectedEvent(ValueEventB event, Order order) {
        super(event, 9);
        this.order = order;
    }
}
