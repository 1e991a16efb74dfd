package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * Failure event that ApiCallback5 posts: the request, and the response or the throwable.
 */
public final class StringPairFailure extends ApiResult {
    public StringPairFailure(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
