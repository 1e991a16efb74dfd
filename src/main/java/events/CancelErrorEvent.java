package events;

import result.ApiResult;
import retrofit2.Response;

/** Cancelling the request's document sending failed. */
public final class CancelErrorEvent extends ApiResult {
    public CancelErrorEvent(CancelRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
