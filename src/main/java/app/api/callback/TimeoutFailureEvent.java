package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Forwards response, event and throwable to ApiResult without change.
 */
public final class TimeoutFailureEvent extends ApiResult {
    public TimeoutFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
