package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Carries source, request and throwable only; no message or code.
 */
public final class RequestFailure34 extends ApiResult {
    public RequestFailure34(Object source, ApiRequest request, Throwable throwable) {
        super(source, request, throwable);
    }
}
