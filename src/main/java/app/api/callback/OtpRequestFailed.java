package app.api.callback;

import result.ApiResult;
import network.ApiResponse;

/**
 * Failure result for OTP requests, holding the tag, response and error.
 */
public final class OtpRequestFailed extends ApiResult {
    public OtpRequestFailed(Object tag, ApiResponse response, Throwable error) {
        super(tag, response, error);
    }
}
