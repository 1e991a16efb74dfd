package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Failure type with no own state; all three arguments go to the base.
 */
public final class RequestFailure25 extends ApiResult {
    public RequestFailure25(Object source, ApiRequest request, Throwable throwable) {
        super(source, request, throwable);
    }
}
