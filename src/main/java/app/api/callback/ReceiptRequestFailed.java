package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for receipt requests, holding the tag, response and error.
 */
public final class ReceiptRequestFailed extends ApiResult {
    public ReceiptRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
