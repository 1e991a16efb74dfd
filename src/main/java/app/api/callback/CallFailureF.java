package app.api.callback;

import response.ApiResponse;
import result.ApiResult;

/**
 * Passes request info, body and throwable straight to ApiResult and adds no state.
 */
public final class CallFailureF extends ApiResult {

    public CallFailureF(Object requestInfo, ApiResponse body, Throwable throwable) {
        super(requestInfo, body, throwable);
    }
}
