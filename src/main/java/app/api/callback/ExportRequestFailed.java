package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for export requests, holding the tag, response and error.
 */
public final class ExportRequestFailed extends ApiResult {
    public ExportRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
