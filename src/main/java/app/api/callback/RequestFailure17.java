/*
 * Failure result that also carries a message and an integer code for ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class RequestFailure17 extends ApiResult {
    public RequestFailure17(Object source, Response request, Throwable throwable, String message, int code) {
        super(source, request, throwable, message, code);
    }
}
