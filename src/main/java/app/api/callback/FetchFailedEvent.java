package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Fetch failure; request, response and error all go to ApiResult unchanged.
 */
public final class FetchFailedEvent extends ApiResult {
    public FetchFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
