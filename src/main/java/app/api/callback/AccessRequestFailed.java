package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for access requests, holding the tag, response and error.
 */
public final class AccessRequestFailed extends ApiResult {
    public AccessRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
