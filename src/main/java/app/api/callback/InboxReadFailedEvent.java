package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * Failure event that ApiCallback2 posts: the request, and the response or the throwable.
 */
public final class InboxReadFailedEvent extends ApiResult {
    public InboxReadFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
