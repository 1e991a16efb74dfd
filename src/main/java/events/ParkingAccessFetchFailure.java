package events;

import result.ApiResult;
import retrofit2.Response;

/**
 * The parking-access order read for the screen's ContractIdHolder failed: request, response (409: the order changed) and throwable, as ApiResult reads them.
 */
public final class ParkingAccessFetchFailure extends ApiResult {

    public ParkingAccessFetchFailure(Object request, Response response, Throwable error) {
        super(request, response, error);
    }
}
