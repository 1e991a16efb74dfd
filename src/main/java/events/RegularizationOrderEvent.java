/*
 * Pairs the order read for a regularization request with that request, which AttributeBuilder
 * receives under the fixed code 9.
 */
package events;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

/**
 * The regularization order read for a RegularizationOrderRequest.
 */
public final class RegularizationOrderEvent extends AttributeBuilder {

    public final Order order;

    public RegularizationOrderEvent(Object request, Order order) {
        super(request, 9);
        this.order = order;
    }
}
