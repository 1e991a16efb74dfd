package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for history requests, holding the tag, response and error.
 */
public final class HistoryRequestFailed extends ApiResult {
    public HistoryRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
