package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for fine requests, holding the tag, response and error.
 */
public final class FineRequestFailed extends ApiResult {
    public FineRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
