package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Adds nothing to ApiResult; passes source, request and throwable straight through.
 */
public final class RequestFailure39 extends ApiResult {
    public RequestFailure39(Object source, ApiRequest request, Throwable throwable) {
        super(source, request, throwable);
    }
}
