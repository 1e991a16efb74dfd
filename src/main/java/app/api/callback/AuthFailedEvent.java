package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Auth failure; it differs from other failures only by its type.
 */
public final class AuthFailedEvent extends ApiResult {
    public AuthFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
