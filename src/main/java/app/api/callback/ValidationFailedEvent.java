/*
 * Result type over ApiResult that forwards the request, Retrofit response and throwable to super
 * unchanged.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class ValidationFailedEvent extends ApiResult {
    public ValidationFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
