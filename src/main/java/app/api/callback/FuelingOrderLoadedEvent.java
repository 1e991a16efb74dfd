/*
 * Event pairing an Order with its ValueEventC source, which goes to AttributeBuilder with 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class FuelingOrderLoadedEvent extends AttributeBuilder {

    public final Order order;

    public FuelingOrderLoadedEvent(ValueEventC valueEvent, Order order) {
        super(valueEvent, 9);
        this.order = order;
    }
}
