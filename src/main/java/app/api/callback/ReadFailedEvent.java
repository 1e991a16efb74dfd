package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Read failure; only the type distinguishes it, and arguments are forwarded unchanged.
 */
public final class ReadFailedEvent extends ApiResult {
    public ReadFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
