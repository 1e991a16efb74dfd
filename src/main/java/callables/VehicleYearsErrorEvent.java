package callables;

import result.ApiResult;
import retrofit2.Response;

/** A VehicleYearsRequest that failed: the request, the server's response and the throwable. */
public final class VehicleYearsErrorEvent extends ApiResult {

    public VehicleYearsErrorEvent(VehicleYearsRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
