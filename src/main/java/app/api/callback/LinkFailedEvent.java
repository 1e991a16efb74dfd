package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Link failure; all three arguments reach ApiResult unchanged.
 */
public final class LinkFailedEvent extends ApiResult {
    public LinkFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
