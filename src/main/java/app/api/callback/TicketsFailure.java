package app.api.callback;

import app.api.ApiResponse;
import app.api.result.ApiResult;

/**
 * ApiCallback5 type 1 posts this for both transport errors and non-200 responses.
 */
public final class TicketsFailure extends ApiResult {

    public TicketsFailure(Object payload, ApiResponse result, Throwable t) {
        super(payload, result, t);
    }
}
