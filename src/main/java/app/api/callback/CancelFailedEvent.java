package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Cancel failure; only the class name distinguishes it from other results.
 */
public final class CancelFailedEvent extends ApiResult {
    public CancelFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
