package app.api.callback;

import result.ApiResult;
import retrofit2.Response;

/**
 * Failure event that ApiCallback posts: the request, and the response or the throwable.
 */
public final class VehicleLoadFailure extends ApiResult {
    public VehicleLoadFailure(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
