package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for login requests, holding the tag, response and error.
 */
public final class LoginRequestFailed extends ApiResult {
    public LoginRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
