package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

/**
 * Carries source, request and throwable only; no message or code.
 */
public final class RequestFailure19 extends ApiResult {
    public RequestFailure19(Object source, Response request, Throwable throwable) {
        super(source, request, throwable);
    }
}
