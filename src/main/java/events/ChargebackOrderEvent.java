/*
 * Pairs the request with the order read, under AttributeBuilder's code 9 like the other success
 * answers.
 */
package events;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

/**
 * The chargeback order read for a ChargebackOrderRequest.
 */
public final class ChargebackOrderEvent extends AttributeBuilder {

    public final Order order;

    public ChargebackOrderEvent(Object request, Order order) {
        super(request, 9);
        this.order = order;
    }
}
