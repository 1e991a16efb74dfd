package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for device requests, holding the tag, response and error.
 */
public final class DeviceRequestFailed extends ApiResult {
    public DeviceRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
