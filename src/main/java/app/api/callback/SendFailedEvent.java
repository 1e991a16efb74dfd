/*
 * Result type over ApiResult that hands the request, Retrofit response and throwable to super.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class SendFailedEvent extends ApiResult {
    public SendFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
