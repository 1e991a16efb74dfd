package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Attach failure; only its type differs from sibling failure events.
 */
public final class AttachFailedEvent extends ApiResult {
    public AttachFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
