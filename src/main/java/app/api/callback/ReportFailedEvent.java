package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Report failure; nothing beyond the ApiResult base is stored.
 */
public final class ReportFailedEvent extends ApiResult {
    public ReportFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
