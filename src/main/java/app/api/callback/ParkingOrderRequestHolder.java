/*
 * Immutable wrapper holding one ParkingOrderRequest, assigned once in the constructor and stored
 * as passed, null included.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.ParkingOrderRequest;

public final class ParkingOrderRequestHolder{
	public final ParkingOrderRequest parkingOrderRequest;

	public ParkingOrderRequestHolder(final ParkingOrderRequest parkingOrderRequest){
		this.parkingOrderRequest = parkingOrderRequest;
	}
}
