package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Delete failure; no fields beyond the ApiResult request, response and error.
 */
public final class DeleteFailedEvent extends ApiResult {
    public DeleteFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
