package app.api.callback;

import app.api.request.ApiRequest;
import result.ApiResult;

/**
 * Unlike most failures, also forwards an error message and numeric code.
 */
public final class RequestFailure31 extends ApiResult {
    public RequestFailure31(Object source, ApiRequest request, Throwable throwable, String message, int code) {
        super(source, request, throwable, message, code);
    }
}
