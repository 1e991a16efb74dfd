package app.api.callback;

import app.api.ApiResponse;
import app.api.result.ApiResult;

/**
 * A failure event that forwards payload, response and throwable to ApiResult unchanged.
 */
public final class RequestFailure extends ApiResult {

    public RequestFailure(Object payload, ApiResponse result, Throwable t) {
        super(payload, result, t);
    }
}
