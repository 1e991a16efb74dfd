package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Unlike most failures, also passes a message and numeric code.
 */
public final class RequestFailure17 extends ApiResult {
    public RequestFailure17(Object source, ApiRequest request, Throwable throwable, String message, int code) {
        super(source, request, throwable, message, code);
    }
}
