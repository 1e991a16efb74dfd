package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for appeal requests, holding the tag, response and error.
 */
public final class AppealRequestFailed extends ApiResult {
    public AppealRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
