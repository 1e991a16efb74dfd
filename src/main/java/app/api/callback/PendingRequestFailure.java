package app.api.callback;

import app.api.ApiResponse;
import app.api.result.ApiResult;

/**
 * A failure event whose constructor hands payload, response and throwable to ApiResult unchanged.
 */
public final class PendingRequestFailure extends ApiResult {

    public PendingRequestFailure(Object payload, ApiResponse result, Throwable t) {
        super(payload, result, t);
    }
}
