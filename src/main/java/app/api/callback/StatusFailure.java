package app.api.callback;

import app.api.ApiResponse;
import app.api.result.ApiResult;

/**
 * A failure event forwarding payload, response and throwable as given to ApiResult.
 */
public final class StatusFailure extends ApiResult {

    public StatusFailure(Object payload, ApiResponse result, Throwable t) {
        super(payload, result, t);
    }
}
