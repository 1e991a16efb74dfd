package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for refund requests, holding the tag, response and error.
 */
public final class RefundRequestFailed extends ApiResult {
    public RefundRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
