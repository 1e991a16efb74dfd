package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Swap failure; arguments are forwarded to ApiResult unchanged.
 */
public final class SwapFailedEvent extends ApiResult {
    public SwapFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
