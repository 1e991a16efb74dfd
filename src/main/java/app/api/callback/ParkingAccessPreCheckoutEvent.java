/*
 * Pairs a ParkingPreCheckoutHolder source with its ParkingAccessPreCheckout; the constructor hands
 * the source and the constant 9 to AttributeBuilder, then stores the pre-checkout object in a
 * final field.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.access.ParkingAccessPreCheckout;

public final class ParkingAccessPreCheckoutEvent extends AttributeBuilder{
	public final ParkingAccessPreCheckout parkingAccessPreCheckout;

	public ParkingAccessPreCheckoutEvent(final ParkingPreCheckoutHolder source, final ParkingAccessPreCheckout parkingAccessPreCheckout){
		super(source, 9);
		this.parkingAccessPreCheckout = parkingAccessPreCheckout;
	}
}
