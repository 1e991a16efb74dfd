/*
 * Carries an Order back to its OrderContext source, passing that context and the fixed value 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderEvent4 extends AttributeBuilder {
    public final Order order;

    public OrderEvent4(OrderContext source, Order order) {
        super(source, 9);
        this.order = order;
    }
}
