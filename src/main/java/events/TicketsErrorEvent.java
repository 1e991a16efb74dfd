package events;

import result.ApiResult;
import retrofit2.Response;

/** The documents of the request's order could not be had. */
public final class TicketsErrorEvent extends ApiResult {
    public TicketsErrorEvent(TicketsRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
