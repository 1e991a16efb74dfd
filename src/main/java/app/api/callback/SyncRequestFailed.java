package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for sync requests, holding the tag, response and error.
 */
public final class SyncRequestFailed extends ApiResult {
    public SyncRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
