/*
 * Extends events.CitiesErrorEvent, forwarding sender, Retrofit response and throwable to its
 * constructor unchanged.
 */
package app.api.callback;

import api.ApiFailure;
import retrofit2.Response;

public final class ParkingFailure extends events.CitiesErrorEvent{
	public ParkingFailure(
		final Object sender,
		final Response response,
		final Throwable throwable
	){
		super(sender, response, throwable);
	}
}
