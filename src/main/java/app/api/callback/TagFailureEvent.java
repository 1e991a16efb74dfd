package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Passes all three constructor arguments straight to ApiResult.
 */
public final class TagFailureEvent extends ApiResult {
    public TagFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
