package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Payment failure variant; forwards request, response and error without inspecting them.
 */
public final class PaymentFailedEvent extends ApiResult {
    public PaymentFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
