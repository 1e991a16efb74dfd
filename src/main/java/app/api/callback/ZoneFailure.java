package app.api.callback;

import app.api.ApiResponse;
import app.api.result.ApiResult;

/**
 * A failure event whose constructor forwards payload, response and throwable unchanged.
 */
public final class ZoneFailure extends ApiResult {

    public ZoneFailure(Object payload, ApiResponse result, Throwable t) {
        super(payload, result, t);
    }
}
