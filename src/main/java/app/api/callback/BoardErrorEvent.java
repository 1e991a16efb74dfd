package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for board errors, holding the tag, response and error.
 */
public final class BoardErrorEvent extends ApiResult {
    public BoardErrorEvent(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
