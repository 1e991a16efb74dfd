package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Failure type with no own state; all three arguments go to the base.
 */
public final class RequestFailure10 extends ApiResult {
    public RequestFailure10(Object source, ApiRequest request, Throwable throwable) {
        super(source, request, throwable);
    }
}
