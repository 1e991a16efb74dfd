package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Forwards response, event and throwable to ApiResult without change.
 */
public final class UploadFailureEvent extends ApiResult {
    public UploadFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
