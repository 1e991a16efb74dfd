package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for upload requests, holding the tag, response and error.
 */
public final class UploadRequestFailed extends ApiResult {
    public UploadRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
