package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Save failure; request, response and error all pass to ApiResult unchanged.
 */
public final class SaveFailedEvent extends ApiResult {
    public SaveFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
