package callables;

import result.ApiResult;
import retrofit2.Response;

/** A VehicleVersionsRequest that failed: the request, the server's response and the throwable. */
public final class VehicleVersionsErrorEvent extends ApiResult {

    public VehicleVersionsErrorEvent(VehicleVersionsRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
