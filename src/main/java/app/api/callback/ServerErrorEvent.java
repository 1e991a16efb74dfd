package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Server error result; request, response and error reach ApiResult as given.
 */
public final class ServerErrorEvent extends ApiResult {
    public ServerErrorEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
