package app.api.callback;

import app.api.ApiResponse;
import app.api.result.ApiResult;

/**
 * ApiCallback5 type 14 posts this for both transport errors and non-200 responses.
 */
public final class OrderRequestFailure extends ApiResult {

    public OrderRequestFailure(Object payload, ApiResponse result, Throwable t) {
        super(payload, result, t);
    }
}
