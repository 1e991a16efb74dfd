package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for contract requests, holding the tag, response and error.
 */
public final class ContractRequestFailed extends ApiResult {
    public ContractRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
