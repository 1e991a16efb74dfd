/*
 * Result type over ApiResult that hands the request, Retrofit response and throwable to super
 * unchanged.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class AttachFailedEvent extends ApiResult {
    public AttachFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
