package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Carries source, request and throwable only; no message or code.
 */
public final class RequestFailure11 extends ApiResult {
    public RequestFailure11(Object source, ApiRequest request, Throwable throwable) {
        super(source, request, throwable);
    }
}
