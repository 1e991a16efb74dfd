package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for vehicle requests, holding the tag, response and error.
 */
public final class VehicleRequestFailed extends ApiResult {
    public VehicleRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
