package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for booking requests, holding the tag, response and error.
 */
public final class BookingRequestFailed extends ApiResult {
    public BookingRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
