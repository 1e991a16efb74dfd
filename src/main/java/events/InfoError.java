package events;

import result.ApiResult;
import retrofit2.Response;

/** A VehicleInfoRequest that failed: the request, the server's response and the throwable. */
public final class InfoError extends ApiResult {

    public InfoError(VehicleInfoRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
