package app.api.callback;

import response.ApiResponse;
import result.ApiResult;

/**
 * ApiBooleanEvent handling builds this with a null body and throwable when no request is made.
 */
public final class CallFailureA extends ApiResult {

    public CallFailureA(Object requestInfo, ApiResponse body, Throwable throwable) {
        super(requestInfo, body, throwable);
    }
}
