package app.api.callback;

import response.ApiResponse;
import result.ApiResult;

/**
 * Like CallFailureWithMessage, it passes a user message and an int code to ApiResult.
 */
public final class CallFailureR extends ApiResult {

    public CallFailureR(Object requestInfo, ApiResponse body, Throwable throwable, String userMessage, int code) {
        super(requestInfo, body, throwable, userMessage, code);
    }
}
