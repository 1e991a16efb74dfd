package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * A ParkingOrderFetchRequest got no order: request, response (409: the order changed) and throwable, as ApiResult reads them.
 */
public final class ParkingOrderFetchFailure extends ApiResult {

    public ParkingOrderFetchFailure(ParkingOrderFetchRequest request, Response response, Throwable error) {
        super(request, response, error);
    }
}
