package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Forwards source, request and throwable unchanged; defines no state of its own.
 */
public final class RequestFailure13 extends ApiResult {
    public RequestFailure13(Object source, ApiRequest request, Throwable throwable) {
        super(source, request, throwable);
    }
}
