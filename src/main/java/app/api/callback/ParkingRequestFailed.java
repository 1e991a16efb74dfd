package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for parking requests, holding the tag, response and error.
 */
public final class ParkingRequestFailed extends ApiResult {
    public ParkingRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
