/*
 * Carries an Order tagged with a ReservationIdHolder; the constructor always passes 9 as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderLoaded extends AttributeBuilder {
    public final Order order;

    public OrderLoaded(ReservationIdHolder tag, Order order) {
        super(tag, 9);
        this.order = order;
    }
}
