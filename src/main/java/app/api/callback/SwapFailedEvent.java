/*
 * Result type over ApiResult that passes the request, Retrofit response and throwable to super.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class SwapFailedEvent extends ApiResult {
    public SwapFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
