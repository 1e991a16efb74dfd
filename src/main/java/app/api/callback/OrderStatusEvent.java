/*
 * Holds an Order, in the field orderStatus, for a UserIdHolder2 source; AttributeBuilder receives
 * the source and the constant 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderStatusEvent extends AttributeBuilder{
	public final Order orderStatus;

	public OrderStatusEvent(final UserIdHolder2 source, final Order orderStatus){
		super(source, 9);
		this.orderStatus = orderStatus;
	}
}
