/*
 * Failure result passing source, response and throwable straight to ApiResult.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class RequestFailure24 extends ApiResult {
    public RequestFailure24(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
