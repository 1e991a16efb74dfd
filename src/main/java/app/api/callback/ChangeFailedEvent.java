/*
 * Result type over ApiResult that hands the request, Retrofit response and throwable to super.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class ChangeFailedEvent extends ApiResult {
    public ChangeFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
