package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * Failure event that ApiCallback3 posts: the request, and the response or the throwable.
 */
public final class BookingLocalFailure extends ApiResult {
    public BookingLocalFailure(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
