package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Forwards response, event and throwable unchanged to ApiResult.
 */
public final class ParkingFailureEvent extends ApiResult {
    public ParkingFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
