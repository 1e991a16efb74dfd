package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Unlink failure; all three arguments pass unchanged to ApiResult.
 */
public final class UnlinkFailedEvent extends ApiResult {
    public UnlinkFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
