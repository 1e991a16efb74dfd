package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Forwards source, request and throwable unchanged; defines no state of its own.
 */
public final class RequestFailure21 extends ApiResult {
    public RequestFailure21(Object source, ApiRequest request, Throwable throwable) {
        super(source, request, throwable);
    }
}
