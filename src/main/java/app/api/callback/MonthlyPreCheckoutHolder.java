/*
 * Immutable wrapper for one MonthlyParkingPreCheckoutRequest, set once in the constructor;
 * MonthlyPreCheckoutEvent's constructor takes this holder as its source parameter.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPreCheckoutRequest;

public final class MonthlyPreCheckoutHolder{
	public final MonthlyParkingPreCheckoutRequest monthlyParkingPreCheckoutRequest;

	public MonthlyPreCheckoutHolder(final MonthlyParkingPreCheckoutRequest monthlyParkingPreCheckoutRequest){
		this.monthlyParkingPreCheckoutRequest = monthlyParkingPreCheckoutRequest;
	}
}
