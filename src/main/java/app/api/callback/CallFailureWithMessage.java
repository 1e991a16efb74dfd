/*
 * Failure result that also carries a user-facing message and an int code, both passed to
 * ApiResult's five-argument constructor.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class CallFailureWithMessage extends ApiResult {

    public CallFailureWithMessage(Object requestInfo, Response body, Throwable throwable, String userMessage, int code) {
        super(requestInfo, body, throwable, userMessage, code);
    }
}
