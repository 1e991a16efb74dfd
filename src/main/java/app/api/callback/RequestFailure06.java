package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Forwards source, request and throwable unchanged; defines no state of its own.
 */
public final class RequestFailure06 extends ApiResult {
    public RequestFailure06(Object source, ApiRequest request, Throwable throwable) {
        super(source, request, throwable);
    }
}
