package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * Failure event that ParkingApiCallback posts: the request, and the response or the throwable.
 */
public final class TimestampEntriesFailedEvent extends ApiResult {
    public TimestampEntriesFailedEvent(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
