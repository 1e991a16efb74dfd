package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

public final class LoginFailureEvent extends ApiResult {
    /**
     * Forwards all three constructor arguments unchanged to ApiResult.
     */
    public LoginFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
