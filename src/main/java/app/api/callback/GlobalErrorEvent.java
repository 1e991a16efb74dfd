package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * Error of a phone validation request that the OTP screens answer with the global error message;
 * no extra state, everything lives in the ApiResult base.
 */
public final class GlobalErrorEvent extends ApiResult {
    public GlobalErrorEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
