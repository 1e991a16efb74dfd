/*
 * An ApiFailure subtype despite its Event suffix, forwarding sender, response and throwable
 * unchanged to ApiFailure.
 */
package app.api.callback;

import api.ApiFailure;
import retrofit2.Response;

public final class ActivationStopFailedEvent extends ApiFailure{
	public ActivationStopFailedEvent(
		final Object sender,
		final Response response,
		final Throwable throwable
	){
		super(sender, response, throwable);
	}
}
