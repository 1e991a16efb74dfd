package events;

import result.ApiResult;
import retrofit2.Response;

/** A VehicleRegistrationRequest that failed: the request, the server's response and the throwable. */
public final class VehicleRegistrationFailure extends ApiResult {

    public VehicleRegistrationFailure(VehicleRegistrationRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
