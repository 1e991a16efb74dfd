package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Download failure variant; request, response and error are forwarded untouched.
 */
public final class DownloadFailedEvent extends ApiResult {
    public DownloadFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
