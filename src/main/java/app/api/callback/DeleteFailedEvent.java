/*
 * Result type over ApiResult that forwards the request, Retrofit response and throwable unchanged.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class DeleteFailedEvent extends ApiResult {
    public DeleteFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
