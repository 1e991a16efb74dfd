package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

public final class DebitFailureEvent extends ApiResult {
    /**
     * Forwards response, event and throwable to ApiResult without change.
     */
    public DebitFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
