package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Renew failure; no state beyond what ApiResult holds.
 */
public final class RenewFailedEvent extends ApiResult {
    public RenewFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
