/*
 * Result type over ApiResult that forwards the request, Retrofit response and throwable unchanged.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class UploadFailedEvent extends ApiResult {
    public UploadFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
