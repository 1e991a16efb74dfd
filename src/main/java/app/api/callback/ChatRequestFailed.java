package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for chat requests, holding the tag, response and error.
 */
public final class ChatRequestFailed extends ApiResult {
    public ChatRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
