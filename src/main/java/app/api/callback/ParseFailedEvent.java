package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Parse failure; only the type separates it from the other ApiResult events.
 */
public final class ParseFailedEvent extends ApiResult {
    public ParseFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
