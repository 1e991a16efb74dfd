package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Parking failure; the type carries the meaning, and arguments go unchanged to ApiResult.
 */
public final class ParkingFailedEvent extends ApiResult {
    public ParkingFailedEvent(Object request, ApiResponse response, Throwable error) {
        super(request, response, error);
    }
}
