/*
 * Result type over ApiResult that passes the request, Retrofit response, throwable, a source
 * string and an int line to super.
 */
package app.api.callback;

import retrofit2.Response;
import result.ApiResult;

public final class ErrorWithMessageEvent extends ApiResult {
    public ErrorWithMessageEvent(Object request, Response response, Throwable error, String source, int line) {
        super(request, response, error, source, line);
    }
}
