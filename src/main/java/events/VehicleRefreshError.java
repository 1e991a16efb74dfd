package events;

import result.ApiResult;
import retrofit2.Response;

/** A VehicleRefreshRequest that failed: the request, the server's response and the throwable. */
public final class VehicleRefreshError extends ApiResult {

    public VehicleRefreshError(VehicleRefreshRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
