package app.api.callback;

import app.api.ApiResponse;
import app.api.result.ApiResult;

/**
 * A failure event that passes payload, response and throwable unchanged to ApiResult.
 */
public final class AppealFailure2 extends ApiResult {

    public AppealFailure2(Object payload, ApiResponse result, Throwable t) {
        super(payload, result, t);
    }
}
