package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for purchase requests, holding the tag, response and error.
 */
public final class PurchaseRequestFailed extends ApiResult {
    public PurchaseRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
