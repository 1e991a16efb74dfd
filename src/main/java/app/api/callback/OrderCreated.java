/*
 * Carries an Order tagged with a WalletOrder; the constructor always passes 9 as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderCreated extends AttributeBuilder {
    public final Order order;

    public OrderCreated(WalletOrder tag, Order order) {
        super(tag, 9);
        this.order = order;
    }
}
