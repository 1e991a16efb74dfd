package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Carries source, request and throwable only; no message or code.
 */
public final class RequestFailure26 extends ApiResult {
    public RequestFailure26(Object source, ApiRequest request, Throwable throwable) {
        super(source, request, throwable);
    }
}
