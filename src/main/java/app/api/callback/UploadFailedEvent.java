package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Only the type marks an upload failure; all three arguments reach ApiResult unchanged.
 */
public final class UploadFailedEvent extends ApiResult {
    public UploadFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
