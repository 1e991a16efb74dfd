/*
 * Carries an Order for a ChargebackRequest source, forwarding the source and the constant 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.Order;

public final class OrderEvent extends AttributeBuilder{
	public final Order order;

	public OrderEvent(final ChargebackRequest source, final Order order){
		super(source, 9);
		this.order = order;
	}
}
