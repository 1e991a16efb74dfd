/*
 * Carries an Order, as updatedOrder, for a PaymentTransaction source; the constructor passes the
 * source and the constant 9 upward.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderUpdateEvent extends AttributeBuilder{
	public final Order updatedOrder;

	public OrderUpdateEvent(final PaymentTransaction source, final Order updatedOrder){
		super(source, 9);
		this.updatedOrder = updatedOrder;
	}
}
