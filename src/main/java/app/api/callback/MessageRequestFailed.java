package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for message requests, holding the tag, response and error.
 */
public final class MessageRequestFailed extends ApiResult {
    public MessageRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
