package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * Failure event that ApiCallback posts; a message, when given, replaces the server's.
 */
public final class UserSessionFailure extends ApiResult {
    public UserSessionFailure(Object request, Response response, Throwable error, String message, int code) {
        super(request, response, error, message, code);
    }
}
