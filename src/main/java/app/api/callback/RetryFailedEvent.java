package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Retry failure; only the type distinguishes it from other results.
 */
public final class RetryFailedEvent extends ApiResult {
    public RetryFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
