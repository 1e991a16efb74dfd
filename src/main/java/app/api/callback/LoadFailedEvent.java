package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Load failure; all three arguments pass unchanged into ApiResult.
 */
public final class LoadFailedEvent extends ApiResult {
    public LoadFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
