/*
 * Carries an Order tagged with an IdentifierValue; the constructor always passes 9 to
 * AttributeBuilder as the type.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderUpdated extends AttributeBuilder {
    public final Order order;

    public OrderUpdated(IdentifierValue identifierValue, Order order) {
        super(identifierValue, 9);
        this.order = order;
    }
}
