/*
 * Result type over ApiResult that passes the request, Retrofit response and throwable along
 * unchanged.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class ReportFailedEvent extends ApiResult {
    public ReportFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
