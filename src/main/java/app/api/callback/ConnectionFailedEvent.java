/*
 * Result type over ApiResult that forwards the request, Retrofit response and throwable to super
 * unchanged.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class ConnectionFailedEvent extends ApiResult {
    public ConnectionFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
