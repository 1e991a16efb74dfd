package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for coupon requests, holding the tag, response and error.
 */
public final class CouponRequestFailed extends ApiResult {
    public CouponRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
