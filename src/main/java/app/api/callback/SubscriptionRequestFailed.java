package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for subscription requests, holding the tag, response and error.
 */
public final class SubscriptionRequestFailed extends ApiResult {
    public SubscriptionRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
