package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Validation failure; the constructor forwards its three arguments without checks.
 */
public final class ValidationFailedEvent extends ApiResult {
    public ValidationFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
