/*
 * Failure result type that also passes a message and numeric code to ApiResult, besides tag,
 * response and error.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class ConfirmRequestFailed extends ApiResult {
    public ConfirmRequestFailed(Object tag, Response response, Throwable error, String message, int code) {
        super(tag, response, error, message, code);
    }
}
