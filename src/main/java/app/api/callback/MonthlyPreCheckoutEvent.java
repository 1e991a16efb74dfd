/*
 * Pairs a MonthlyPreCheckoutHolder source, which wraps the MonthlyParkingPreCheckoutRequest, with
 * the MonthlyParkingPreCheckoutResponse; AttributeBuilder receives the source and the constant 9,
 * and the response is stored in a final field.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPreCheckoutResponse;

public final class MonthlyPreCheckoutEvent extends AttributeBuilder{
	public final MonthlyParkingPreCheckoutResponse monthlyParkingPreCheckoutResponse;

	public MonthlyPreCheckoutEvent(
		final MonthlyPreCheckoutHolder source,
		final MonthlyParkingPreCheckoutResponse monthlyParkingPreCheckoutResponse
	){
		super(source, 9);
		this.monthlyParkingPreCheckoutResponse = monthlyParkingPreCheckoutResponse;
	}
}
