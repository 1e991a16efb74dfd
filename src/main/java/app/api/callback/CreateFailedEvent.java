package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Create failure; adds nothing to what ApiResult already carries.
 */
public final class CreateFailedEvent extends ApiResult {
    public CreateFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
