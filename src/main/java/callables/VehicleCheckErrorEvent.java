package callables;

import result.ApiResult;
import retrofit2.Response;

/** A VehicleCheckRequest that failed: the request, the server's response and the throwable. */
public final class VehicleCheckErrorEvent extends ApiResult {

    public VehicleCheckErrorEvent(VehicleCheckRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
