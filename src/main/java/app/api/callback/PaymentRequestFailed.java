package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for payment requests, holding the tag, response and error.
 */
public final class PaymentRequestFailed extends ApiResult {
    public PaymentRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
