package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for toll requests, holding the tag, response and error.
 */
public final class TollRequestFailed extends ApiResult {
    public TollRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
