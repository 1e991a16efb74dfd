package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Connection failure; the type is the only difference from sibling failure events.
 */
public final class ConnectionFailedEvent extends ApiResult {
    public ConnectionFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
