/*
 * Result type over ApiResult that forwards the request, Retrofit response and throwable unchanged.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class ServerErrorEvent extends ApiResult {
    public ServerErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
