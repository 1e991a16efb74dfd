/*
 * ApiFailure subtype with no state; sender, response and throwable pass to ApiFailure.
 */
package app.api.callback;

import api.ApiFailure;
import retrofit2.Response;

public final class TagFailure extends ApiFailure{
	public TagFailure(
		final Object sender,
		final Response response,
		final Throwable throwable
	){
		super(sender, response, throwable);
	}
}
