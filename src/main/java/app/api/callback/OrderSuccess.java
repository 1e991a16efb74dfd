/*
 * Success event that pairs an OrderCheckoutRequest with its Order result; the request and 9 go to
 * AttributeBuilder.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.Order;

import app.builder.AttributeBuilder;

public final class OrderSuccess extends AttributeBuilder {

    public final Order order;

    public OrderSuccess(OrderCheckoutRequest payload, Order order) {
        super(payload, 9);

        this.order = order;
    }
}
