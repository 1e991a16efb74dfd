package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Receipt failure; carries no data beyond what ApiResult already holds.
 */
public final class ReceiptFailedEvent extends ApiResult {
    public ReceiptFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
