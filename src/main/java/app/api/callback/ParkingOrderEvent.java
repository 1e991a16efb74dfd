/*
 * Delivers a ParkingOrder for a ParkingCheckoutHolder source; the source and the constant 9 go to
 * AttributeBuilder before the order is stored.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.ParkingOrder;

public final class ParkingOrderEvent extends AttributeBuilder{
	public final ParkingOrder parkingOrder;

	public ParkingOrderEvent(final ParkingCheckoutHolder source, final ParkingOrder parkingOrder){
		super(source, 9);
		this.parkingOrder = parkingOrder;
	}
}
