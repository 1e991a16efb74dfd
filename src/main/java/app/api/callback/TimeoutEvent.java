package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Timeout result; request, response and error are forwarded as received.
 */
public final class TimeoutEvent extends ApiResult {
    public TimeoutEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
