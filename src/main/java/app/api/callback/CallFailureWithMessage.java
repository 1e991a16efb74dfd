package app.api.callback;

import response.ApiResponse;
import result.ApiResult;

/**
 * ApiResult variant that also passes a user message and an int code to the superclass.
 */
public final class CallFailureWithMessage extends ApiResult {

    public CallFailureWithMessage(Object requestInfo, ApiResponse body, Throwable throwable, String userMessage, int code) {
        super(requestInfo, body, throwable, userMessage, code);
    }
}
