/*
 * Result type over ApiResult that forwards the request, Retrofit response and throwable to super.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class LoadFailedEvent extends ApiResult {
    public LoadFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
