package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Refund failure; holds nothing beyond the ApiResult request, response and error.
 */
public final class RefundFailedEvent extends ApiResult {
    public RefundFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
