/*
 * Failure result, also posted by ApiClientEventHandler with null response and error.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class CallFailureA extends ApiResult {

    public CallFailureA(Object requestInfo, Response body, Throwable throwable) {
        super(requestInfo, body, throwable);
    }
}
