package app.api.callback;

import response.ApiResponse;
import result.ApiResult;

/**
 * Passes request info, body and throwable straight to ApiResult and adds no state.
 */
public final class CallFailureM extends ApiResult {

    public CallFailureM(Object requestInfo, ApiResponse body, Throwable throwable) {
        super(requestInfo, body, throwable);
    }
}
