package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for statement requests, holding the tag, response and error.
 */
public final class StatementRequestFailed extends ApiResult {
    public StatementRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
