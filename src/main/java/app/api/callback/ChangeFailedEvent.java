package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Change failure; forwards request, response and error without inspection.
 */
public final class ChangeFailedEvent extends ApiResult {
    public ChangeFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
