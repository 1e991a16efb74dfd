/*
 * Immutable wrapper around a single FuelOrderRequest reference assigned once at construction.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.FuelOrderRequest;

public final class FuelOrderHolder{
	public final FuelOrderRequest fuelOrderRequest;

	public FuelOrderHolder(final FuelOrderRequest fuelOrderRequest){
		this.fuelOrderRequest = fuelOrderRequest;
	}
}
