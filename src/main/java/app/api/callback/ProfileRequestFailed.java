package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for profile requests, holding the tag, response and error.
 */
public final class ProfileRequestFailed extends ApiResult {
    public ProfileRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
