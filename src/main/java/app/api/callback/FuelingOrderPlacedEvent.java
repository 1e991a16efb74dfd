/*
 * Event pairing an Order with its FuelOrderHolder source, which goes to AttributeBuilder with 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class FuelingOrderPlacedEvent extends AttributeBuilder {

    public final Order order;

    public FuelingOrderPlacedEvent(FuelOrderHolder holder, Order order) {
        super(holder, 9);
        this.order = order;
    }
}
