package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Session failure; nothing is added beyond the ApiResult fields.
 */
public final class SessionFailedEvent extends ApiResult {
    public SessionFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
