/*
 * Failure result for garages, passing source, response and throwable to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class GaragesFailedEvent extends ApiResult {
    public GaragesFailedEvent(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
