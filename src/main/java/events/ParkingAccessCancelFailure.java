package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The parking-access order of a ParkingAccessCancelRequest was not cancelled: request, response and throwable, as ApiResult reads them.
 */
public final class ParkingAccessCancelFailure extends ApiResult {

    public ParkingAccessCancelFailure(ParkingAccessCancelRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
