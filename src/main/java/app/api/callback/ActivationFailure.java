package app.api.callback;

import api.ApiFailure;
import http.ApiResponse;

/**
 * Adds no state or behavior; differs from ApiFailure only by type.
 */
public final class ActivationFailure extends ApiFailure{
	public ActivationFailure(
		final Object sender,
		final ApiResponse response,
		final Throwable throwable
	){
		super(sender, response, throwable);
	}
}
