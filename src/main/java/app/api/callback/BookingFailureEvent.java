package app.api.callback;

import result.ApiResult;
import response.ApiResponse;

/**
 * Forwards all three arguments unchanged to the ApiResult constructor.
 */
public final class BookingFailureEvent extends ApiResult {
    public BookingFailureEvent(Object resp, ApiResponse ev, Throwable t) {
        super(resp, ev, t);
    }
}
