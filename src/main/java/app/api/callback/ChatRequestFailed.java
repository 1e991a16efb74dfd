/*
 * Failure result type that passes its tag, Retrofit response and error unchanged to ApiResult.
 */
package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

public final class ChatRequestFailed extends ApiResult {
    public ChatRequestFailed(Object tag, Response response, Throwable error) {
        super(tag, response, error);
    }
}
