package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for order requests, holding the tag, response and error.
 */
public final class OrderRequestFailed extends ApiResult {
    public OrderRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
