package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The parking order of a ParkingCancelRequest was not cancelled: request, response and throwable, as ApiResult reads them.
 */
public final class ParkingCancelFailure extends ApiResult {

    public ParkingCancelFailure(ParkingCancelRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
