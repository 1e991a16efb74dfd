package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Update failure; carries only what the ApiResult base stores.
 */
public final class UpdateFailedEvent extends ApiResult {
    public UpdateFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
