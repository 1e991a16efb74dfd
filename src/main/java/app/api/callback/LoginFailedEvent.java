package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Login failure; no extra state, everything lives in the ApiResult base.
 */
public final class LoginFailedEvent extends ApiResult {
    public LoginFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
