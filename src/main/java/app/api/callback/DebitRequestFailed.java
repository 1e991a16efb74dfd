package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for debit requests, holding the tag, response and error.
 */
public final class DebitRequestFailed extends ApiResult {
    public DebitRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
