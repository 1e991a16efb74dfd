package app.api.callback;

import api.ApiFailure;
import http.ApiResponse;

/**
 * Adds no state or behavior; differs from ApiFailure only by type.
 */
public final class ReportFailure extends ApiFailure{
	public ReportFailure(
		final Object sender,
		final ApiResponse response,
		final Throwable throwable
	){
		super(sender, response, throwable);
	}
}
