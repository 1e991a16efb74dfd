package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for insurance requests, holding the tag, response and error.
 */
public final class InsuranceRequestFailed extends ApiResult {
    public InsuranceRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
