package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Forwards all three constructor arguments unchanged to ApiResult.
 */
public final class ServerFailureEvent extends ApiResult {
    public ServerFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
