package callables;

import result.ApiResult;
import retrofit2.Response;

/** A VehicleFuelsRequest that failed: the request, the server's response and the throwable. */
public final class VehicleFuelsErrorEvent extends ApiResult {

    public VehicleFuelsErrorEvent(VehicleFuelsRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
