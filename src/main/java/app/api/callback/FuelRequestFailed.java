package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for fuel requests, holding the tag, response and error.
 */
public final class FuelRequestFailed extends ApiResult {
    public FuelRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
