package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Submit failure; arguments are forwarded to ApiResult without inspection.
 */
public final class SubmitFailedEvent extends ApiResult {
    public SubmitFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
