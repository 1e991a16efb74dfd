/*
 * Result type over ApiResult that forwards the request, Retrofit response and throwable unchanged.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class RetryFailedEvent extends ApiResult {
    public RetryFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
