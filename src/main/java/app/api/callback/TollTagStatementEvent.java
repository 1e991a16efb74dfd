package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * Failure event that ApiCallback5 posts: the request, and the response or the throwable.
 */
public final class TollTagStatementEvent extends ApiResult {
    public TollTagStatementEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
