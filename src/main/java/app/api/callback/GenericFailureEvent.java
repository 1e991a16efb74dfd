package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Forwards all three constructor arguments unchanged to ApiResult.
 */
public final class GenericFailureEvent extends ApiResult {
    public GenericFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
