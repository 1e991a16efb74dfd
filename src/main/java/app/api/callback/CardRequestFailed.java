package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for card requests, holding the tag, response and error.
 */
public final class CardRequestFailed extends ApiResult {
    public CardRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
